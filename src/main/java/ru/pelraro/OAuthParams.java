/*
 * Immutable holder for the settings of one OAuth client. Every value is set once in the
 * constructor and only read afterwards through the getters. No value is checked or given a
 * default, so any of them may be null.
 */
package ru.pelraro;

/**
 * One OAuth client: its id and secrets, where it signs in and what it asks for.
 */
public final class OAuthParams {
    private final String clientId;
    private final String clientSecret;
    private final String secretId;
    private final String redirectUri;
    private final String authUrl;
    private final String tokenUrl;
    private final String scope;

    /**
     * All seven parameters are strings, so swapping two of them, such as authUrl and tokenUrl,
     * still compiles and goes unnoticed.
     */
    public OAuthParams(String clientId, String clientSecret, String secretId, String redirectUri,
                       String authUrl, String tokenUrl, String scope) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.secretId = secretId;
        this.redirectUri = redirectUri;
        this.authUrl = authUrl;
        this.tokenUrl = tokenUrl;
        this.scope = scope;
    }

    public final String getClientId() {
        return clientId;
    }

    public final String getClientSecret() {
        return clientSecret;
    }

    public final String getSecretId() {
        return secretId;
    }

    public final String getRedirectUri() {
        return redirectUri;
    }

    public final String getAuthUrl() {
        return authUrl;
    }

    public final String getTokenUrl() {
        return tokenUrl;
    }

    public final String getScope() {
        return scope;
    }
}
