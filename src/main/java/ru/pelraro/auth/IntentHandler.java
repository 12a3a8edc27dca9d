/*
 * Declares a single method that receives an Intent to handle.
 */
package ru.pelraro.auth;

import android.content.Intent;

public interface IntentHandler {

    public void handleIntent(Intent intent);
}
