/*
 * Receives an integer error code or a notice that something was dismissed.
 */
package ru.pelraro.auth;

public interface StatusListener {

    void onErrorCode(int errorCode);

    void onDismiss();
}
