/*
 * Uninstantiable helper whose join puts one colon between sign and token, so "s" and "t" give
 * "s:t".
 */
package ru.pelraro.auth;

/**
 * A sign and its token stored as one auth token string.
 */
public final class TokenPair {

    private TokenPair() {
    }

    public static String join(String sign, String token) {
        return sign + ":" + token;
    }
}
