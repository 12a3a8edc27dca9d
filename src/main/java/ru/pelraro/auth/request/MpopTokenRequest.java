/*
 * Requests an API token for an email address and sends a session cookie with the call.
 * configureConnection adds the cookie after the base setup. onResponse checks two status levels:
 * the HTTP code first, then a status string inside the JSON. Only a JSON status of 200 stores the
 * token that getToken returns, and 403 marks an invalid login.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "MpopTokenRequest", logLevel = Log.Level.V)
public class MpopTokenRequest extends HttpRequestCommand {

    private static final Log LOG = Log.getLog(MpopTokenRequest.class);

    private final String email;
    private final String cookie;
    private String token;

    public MpopTokenRequest(ApiHost apiHost, String cookie, String email) {
        super(apiHost);
        this.email = email;
        this.cookie = cookie;
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        return apiHost.getUriBuilder()
                .appendPath("api")
                .appendPath("v1")
                .appendPath("tokens")
                .appendQueryParameter("email", email)
                .build();
    }

    @Override
    protected final void configureConnection(HttpURLConnection conn) {
        super.configureConnection(conn);
        conn.setRequestProperty("Cookie", cookie);
    }

    @Override
    protected final void onResponse(HttpResponse2 response) {
        LOG.v("processResponse()");
        // A non-200 HTTP code ends here without reading the body.
        if (response.getStatusCode() != HttpURLConnection.HTTP_OK) {
            LOG.v("response status code: " + response.getStatusCode());
            setStatus(Request.ResponseStatus.ERROR);
        } else {
            LOG.v(this + " response received");
            // parseStatus returns null when the text is not JSON or has no status key, and that
            // ends in ERROR.
            final String status = parseStatus(response.getText());
            if (status == null) {
                setStatus(Request.ResponseStatus.ERROR);
            } else if (status.equals("200")) {
                // OK is set before the token is read, so a body without body.token still finishes
                // OK while getToken returns null.
                setStatus(Request.ResponseStatus.OK);

                String token = null;
                try {
                    final JSONObject body = new JSONObject(response.getText()).getJSONObject("body");
                    token = body.getString("token");
                } catch (JSONException e) {
                    LOG.e("error parse new api token", e);
                }
                // Written once, after the try, so the field holds either the parsed token or null.
                this.token = token;
                LOG.v("token received: " + (token != null));
            } else if (status.equals("403")) {
                setStatus(Request.ResponseStatus.INVALID_LOGIN);
            } else {
                LOG.w(this + " unknown status " + status);
                setStatus(Request.ResponseStatus.ERROR);
            }
        }
    }

    /**
     * The text is parsed here and parsed again for the token. For example, {"status":"403"} gives
     * "403", and text that is not JSON gives null.
     */
    private static String parseStatus(String response) {
        String status = null;
        try {
            final JSONObject jsonObject = new JSONObject(response);
            status = jsonObject.getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return status;
    }

    public final String getToken() {
        return token;
    }

}
