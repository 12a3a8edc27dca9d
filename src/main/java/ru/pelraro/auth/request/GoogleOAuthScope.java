package ru.pelraro.auth.request;

/**
 * The scope that asks Google for a one-time code of the app's server client, which the server
 * trades for a refresh token.
 */
public final class GoogleOAuthScope {

    private GoogleOAuthScope() {
    }

    public static String build(String clientId) {
        return "oauth2:server:client_id:" + clientId + ":api_scope:https://mail.google.com/ email";
    }
}
