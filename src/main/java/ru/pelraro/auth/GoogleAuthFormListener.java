package ru.pelraro.auth;

/**
 * Receives each complete sign and token pair the form parser finds.
 */
public interface GoogleAuthFormListener {
    void onSent(String sign, String token);
    void onMoved(String sign, String token);
    void onBounced(String sign, String token);
}
