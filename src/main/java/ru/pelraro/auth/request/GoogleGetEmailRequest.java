/*
 * Reads the signed-in account's email from the Google userinfo endpoint, authenticating with an
 * OAuth access token sent in a Bearer header. No ApiHost is used: the constructor passes null and
 * buildUri returns a fixed address. onResponse stores the email field that getEmail returns, which
 * stays null until a parse succeeds.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "GoogleGetEmailRequest", logLevel = Log.Level.V)
public class GoogleGetEmailRequest extends HttpRequestCommand {
    private static final Log LOG = Log.getLog(GoogleGetEmailRequest.class);

    String email;
    final String accessToken;

    public GoogleGetEmailRequest(String token) {
        super(null);
        accessToken = token;
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        return Uri.parse("https://www.googleapis.com/oauth2/v1/userinfo");
    }

    /**
     * Empty, so this class adds no query parameters to the fixed URI.
     */
    @Override
    protected final void appendParameters(Uri.Builder builder) {
    }

    @Override
    protected final void configureConnection(HttpURLConnection conn) {
        // The base setup runs first, so the Authorization header set here is applied last.
        super.configureConnection(conn);
        conn.setRequestProperty("Authorization", "Bearer " + accessToken);
    }

    @Override
    protected final void onResponse(HttpResponse2 response) {
        final String text = response.getText();
        JSONObject responseObject;
        try {
            responseObject = new JSONObject(text);
            email = responseObject.getString("email");

            setStatus(Request.ResponseStatus.OK);
        } catch (JSONException e) {
            setStatus(Request.ResponseStatus.ERROR);
            LOG.e("Error while parsing JSON", e);
            LOG.d(text);
        }
    }

    public final String getEmail() {
        return email;
    }
}
