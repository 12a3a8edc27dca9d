/*
 * Static string helpers: one strips a token type down to the part before its first colon, the
 * other formats a cookie string from a token and a domain.
 */
package ru.pelraro.auth;

/**
 * Token type names and the session cookie sent with the base token.
 */
public final class AuthUtils {

    private AuthUtils() {
    }

    /**
     * The token type without what follows its first ':', e.g. "ru.pelraro.oauth2.access:mail"
     * gives "ru.pelraro.oauth2.access".
     */
    public static String extractTokenType(String authTokenType) {
        // Only the first ':' counts; a type with no ':' comes back unchanged, and a null type
        // throws NullPointerException.
        int separator = authTokenType.indexOf(':');
        return separator < 0 ? authTokenType : authTokenType.substring(0, separator);
    }

    /**
     * The session cookie of a base token for the account's mail domain.
     */
    public static String withDomain(String token, String domain) {
        return "Mpop=" + token + "; domain=" + domain;
    }
}
