/*
 * Builds the address for a second authentication step. The login and a token go as query
 * parameters on the cgi-bin/auth path, together with fixed flags for mobile, simple, user agent
 * and JSON replies.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "AuthorizeSecStepRequest")
public class AuthorizeSecStepRequest extends AuthRequest {
    private static final Log log = Log.getLog(AuthorizeSecStepRequest.class);
    private final String login;
    private final String token;

    public AuthorizeSecStepRequest(Context context, ApiHost apiHost, String login, String token) {
        super(context, apiHost);
        this.login = login;
        this.token = token;
    }

    /**
     * Only the login and token differ between instances; every other parameter is a constant. The
     * path segments are added after whatever the base builder already holds.
     */
    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        return apiHost.getBaseUrlBuilder().appendPath("cgi-bin").appendPath("auth").appendQueryParameter("Login", this.login).appendQueryParameter("token", this.token).appendQueryParameter("mobile", "1").appendQueryParameter("simple", "1").appendQueryParameter("useragent", "android").appendQueryParameter("mob_json", "1").build();
    }
}
