/*
 * Requests an authorization code through the token path oauth2_google_token. All URI building and
 * reply parsing live in OAuthFormRequest, and userProfile supplies the client_id, client_secret
 * and scope.
 */
package ru.pelraro.auth.request;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "GoogleOAuthCodeRequest", logLevel = Log.Level.V)
public class GoogleOAuthCodeRequest extends OAuthFormRequest {
    private static final Log LOG = Log.getLog(GoogleOAuthCodeRequest.class);

    public GoogleOAuthCodeRequest(ApiHost apiHost, OAuthParams o2Client, String refreshToken, OAuthParams userProfile) {
        super(apiHost, o2Client, refreshToken, userProfile, "oauth2_google_token");
    }
}
