/*
 * Looks up a user's first and last name for a signup token and reads them from body.name in the
 * JSON reply. Both names start as empty strings and are replaced only when the reply is parsed.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "GetNameRequest", logLevel = Log.Level.V)
public class GetNameRequest extends HttpRequestCommand {
    private static final Log LOG = Log.getLog(GetNameRequest.class);

    private String firstName = "";
    private String lastName = "";
    private String signupToken;

    /**
     * The token is stored as given; appendQueryParameter encodes it when the URI is built.
     */
    public GetNameRequest(ApiHost apiHost, String signupToken) {
        super(apiHost);
        this.signupToken = signupToken;
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        return apiHost.getUriBuilder()
                .appendPath("api")
                .appendPath("v1")
                .appendPath("user")
                .appendPath("external")
                .appendQueryParameter("signup_token", signupToken)
                .build();
    }

    @Override
    protected final void onResponse(HttpResponse2 response) {
        try {
            // A missing body, name, first or last key throws JSONException and sets ERROR. If only
            // last is missing, firstName has already been overwritten by then.
            final JSONObject json = new JSONObject(response.getText());
            final JSONObject body = json.getJSONObject("body");
            final JSONObject name = (body != null) ? body.getJSONObject("name") : null;

            if (name != null) {
                firstName = name.getString("first");
                lastName = name.getString("last");
            }

            setStatus(Request.ResponseStatus.OK);
        } catch (JSONException e) {
            setStatus(Request.ResponseStatus.ERROR);
            e.printStackTrace();
        }
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }
}
