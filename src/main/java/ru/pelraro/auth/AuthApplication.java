/*
 * Implemented by the Application object, which strategies reach by casting
 * getApplicationContext().
 */
package ru.pelraro.auth;

/**
 * The Application gives the OAuth clients of the sign-in.
 */
public interface AuthApplication {
    OAuthParamsProvider getProvider();
}
