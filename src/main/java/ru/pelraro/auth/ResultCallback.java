/*
 * Callback through which sign-in code delivers its result Bundle.
 */
package ru.pelraro.auth;

import android.os.Bundle;

/**
 * Receives the result Bundle of a sign-in on the main thread.
 */
public interface ResultCallback {
    void onResult(Bundle result);
}
