/*
 * Sends login and password as query parameters of the auth address, beside the mobile, simple,
 * useragent and mob_json flags, and AuthRequest parses the reply.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.ApiHost;

/**
 * Signs in with login and password on cgi-bin/auth.
 */
public final class PasswordAuthRequest extends AuthRequest {
    private final String login;
    private final String password;

    public PasswordAuthRequest(Context context, ApiHost apiHost, String login, String password) {
        super(context, apiHost);
        this.login = login;
        this.password = password;
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        // Uri.Builder percent-encodes each value, so a password with & or = cannot break the
        // query: "a&b" is sent as a%26b.
        return apiHost.getBaseUrlBuilder().appendPath("cgi-bin").appendPath("auth")
                .appendQueryParameter("Login", login)
                .appendQueryParameter("Password", password)
                .appendQueryParameter("mobile", "1")
                .appendQueryParameter("simple", "1")
                .appendQueryParameter("useragent", "android")
                .appendQueryParameter("mob_json", "1")
                .build();
    }
}
