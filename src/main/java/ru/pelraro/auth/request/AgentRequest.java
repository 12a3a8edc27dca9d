/*
 * Builds the sign-in address on the host's base URL from the access token and the simple and
 * mob_json flags, and AuthRequest parses the reply. The refresh token is never sent. It only
 * travels with the request object: the caller sets it through setRefreshToken and reads it back
 * through getRefreshToken, and it is null until set.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.ApiHost;

/**
 * Opens a session on cgi-bin/auth with an OAuth access token; the refresh token that gave it is
 * kept beside the result so the caller can store it.
 */
public class AgentRequest extends AuthRequest {
    private final String accessToken;
    private String refreshToken;

    public AgentRequest(Context context, ApiHost apiHost, String accessToken) {
        super(context, apiHost);
        this.accessToken = accessToken;
    }

    @Override
    protected Uri buildUri(ApiHost apiHost) {
        return apiHost.getBaseUrlBuilder().appendPath("cgi-bin").appendPath("auth")
                .appendQueryParameter("access_token", accessToken)
                .appendQueryParameter("simple", "1")
                .appendQueryParameter("mob_json", "1")
                .build();
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
