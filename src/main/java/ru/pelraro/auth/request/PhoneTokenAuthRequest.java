/*
 * Builds the address for logging in with a phone token: the login and the token go to the
 * cgi-bin/auth path.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.ApiHost;

public final class PhoneTokenAuthRequest extends AuthRequest {
    private final String login;
    private final String phoneToken;

    public PhoneTokenAuthRequest(Context context, ApiHost apiHost, String login,
                                 String phoneToken) {
        super(context, apiHost);
        this.login = login;
        this.phoneToken = phoneToken;
    }

    /**
     * Unlike the second-step request, the only fixed flag added here is simple=1; there are no
     * mobile, useragent or mob_json flags.
     */
    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        return apiHost.getBaseUrlBuilder().appendPath("cgi-bin").appendPath("auth")
                .appendQueryParameter("Login", login)
                .appendQueryParameter("PhoneToken", phoneToken)
                .appendQueryParameter("simple", "1")
                .build();
    }
}
