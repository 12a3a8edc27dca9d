/*
 * Runs one HTTP GET per command object. execute asks the subclass for a base address with
 * buildUri, adds the host's common parameters in appendParameters and opens a connection set up by
 * configureConnection. It then reads the body of a 200 reply or of an error reply into memory and
 * passes it to the subclass's onResponse. The status starts as NEW in Request and moves to ERROR
 * or IO_ERROR here, or to whatever onResponse sets. The stream and the connection are released on
 * every path out of execute.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "AsyncTaskCmd")
public abstract class HttpRequestCommand extends Request {
    private static final Log log = Log.getLog(HttpRequestCommand.class);
    /**
     * Null until execute opens it. After the disconnect the reference is kept, so onResponse, and
     * callers of getConnection afterwards, can still read the status code and headers.
     */
    private HttpURLConnection connection;
    private final ApiHost apiHost;

    /**
     * Gives the address without the common parameters; execute copies it with buildUpon before
     * adding them.
     */
    protected abstract Uri buildUri(ApiHost apiHost);

    /**
     * Called only for a 200 or a code of 400 and above, after the whole body has been read. For
     * 400 and above the status is already ERROR when this runs.
     */
    protected abstract void onResponse(HttpResponse2 httpResponse);

    protected HttpRequestCommand(ApiHost apiHost) {
        this.apiHost = apiHost;
    }

    public final HttpURLConnection getConnection() {
        return this.connection;
    }

    // A command may run only once; it must still be in the NEW state.
    @Override
    public final void execute() {
        if (getStatus() == ResponseStatus.NEW) {
            InputStream inputStream = null;
            try {
                try {
                    Uri.Builder builder = buildUri(this.apiHost).buildUpon();
                    appendParameters(builder);
                    URL url = new URL(builder.build().toString());
                    // Only the protocol, host and path are logged, so query values such as logins
                    // and tokens stay out of the log.
                    log.i("executeRequest() - " + url.getProtocol() + "://" + url.getHost() + url.getPath());
                    this.connection = (HttpURLConnection) url.openConnection();
                    configureConnection(this.connection);
                    this.connection.connect();
                    int responseCode = this.connection.getResponseCode();
                    log.i("statusCode = " + responseCode);
                    // A 200 reads the normal stream. A code of 400 or above reads the error stream
                    // and marks ERROR. Any other code, such as 204 or 302, marks ERROR and returns
                    // without calling onResponse.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = this.connection.getInputStream();
                    } else if (responseCode >= 400) {
                        inputStream = this.connection.getErrorStream();
                        setStatus(ResponseStatus.ERROR);
                    } else {
                        setStatus(ResponseStatus.ERROR);
                        // No stream has been opened in this branch yet, so only the disconnect
                        // takes effect.
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                log.e("Error while closing response stream", e);
                            }
                        }
                        if (this.connection != null) {
                            this.connection.disconnect();
                            return;
                        }
                        return;
                    }
                    // For a 4xx or 5xx, getErrorStream may give null; the body is then empty.
                    onResponse(new HttpResponse2(responseCode, inputStream != null ? readStream(inputStream) : new byte[0]));
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            log.e("Error while closing response stream", e);
                        }
                    }
                    if (this.connection != null) {
                        this.connection.disconnect();
                    }
                } catch (MalformedURLException e) {
                    log.e("MalformedURLException", e);
                    setStatus(ResponseStatus.ERROR);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException closeException) {
                            log.e("Error while closing response stream", closeException);
                        }
                    }
                    if (this.connection != null) {
                        this.connection.disconnect();
                    }
                } catch (IOException e) {
                    setStatus(ResponseStatus.IO_ERROR);
                    log.e("IOException", e);
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException closeException) {
                            log.e("Error while closing response stream", closeException);
                        }
                    }
                    if (this.connection != null) {
                        this.connection.disconnect();
                    }
                }
            } catch (Throwable th) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException closeException) {
                        log.e("Error while closing response stream", closeException);
                    }
                }
                if (this.connection != null) {
                    this.connection.disconnect();
                }
                throw th;
            }
        } else {
            throw new IllegalStateException("Request '" + this + "' cannot be executed twice. Current status is " + getStatus());
        }
    }

    /**
     * Overriders should call super, or the host's common parameters are lost.
     */
    protected void appendParameters(Uri.Builder builder) {
        this.apiHost.addCommonParams(builder);
        log.v(builder.build().getPath());
    }

    /**
     * Returns the value of the named cookie from the first Set-Cookie header that matches. Both
     * header spellings are tried, and null is returned when neither is present or no header
     * matches. The pattern must match the whole header, must start with the name and needs a
     * semicolon after the value. For example, "sid=abc; Path=/" gives "abc", but "sid=abc" with no
     * semicolon gives nothing. cookieName is used as regex text, so characters with a regex
     * meaning are read that way.
     */
    protected static String extractCookie(HttpURLConnection httpURLConnection, String cookieName) {
        List<String> list = null;
        Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
        if (headerFields.containsKey("Set-cookie")) {
            list = httpURLConnection.getHeaderFields().get("Set-cookie");
        } else if (headerFields.containsKey("set-cookie")) {
            list = httpURLConnection.getHeaderFields().get("set-cookie");
        } else {
            log.w("neighter Set-cookie or set-cookie headers exist in connection");
        }
        if (list != null) {
            for (String header : list) {
                Pattern pattern = Pattern.compile(cookieName + "\\s*=\\s*(.*?);.*?");
                Matcher matcher = pattern.matcher(header);
                log.v(String.format("extract cookie %s", cookieName));
                if (matcher.matches()) {
                    String value = matcher.group(1);
                    log.d(String.format("extract cookie %s found", cookieName));
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * The timeouts are in milliseconds: 20 seconds to connect and 30 seconds per read. A
     * User-Agent header is added only when an ApiHost was supplied.
     */
    protected void configureConnection(HttpURLConnection httpURLConnection) {
        httpURLConnection.setDoInput(true);
        httpURLConnection.setConnectTimeout(20000);
        httpURLConnection.setReadTimeout(30000);
        if (this.apiHost != null) {
            httpURLConnection.addRequestProperty("User-Agent", this.apiHost.getUserAgent());
        }
    }

    // Reads the whole stream into memory.
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        // The loop ends when read returns -1, and a read of zero bytes writes nothing. A 5000-byte
        // body, for example, comes in as 4048 bytes, then 952 bytes, then -1.
        byte[] buffer = new byte[4048];
        int count = 0;
        while (count != -1) {
            count = inputStream.read(buffer, 0, buffer.length);
            if (count > 0) {
                dataOutputStream.write(buffer, 0, count);
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    public final ApiHost getApiHost() {
        return this.apiHost;
    }
}
