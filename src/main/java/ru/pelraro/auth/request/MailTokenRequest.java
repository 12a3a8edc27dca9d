/*
 * The constructor takes the refresh token before the OAuth params and hands them to the base in
 * the other order. getToken only renames getAccessToken.
 */
package ru.pelraro.auth.request;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;

/**
 * An access token of the app's own OAuth client for a refresh token.
 */
public final class MailTokenRequest extends OAuthAccessRefreshRequest {
    public MailTokenRequest(ApiHost apiHost, String refreshToken, OAuthParams oAuthParams) {
        super(apiHost, oAuthParams, refreshToken);
    }

    public final String getToken() {
        return getAccessToken();
    }
}
