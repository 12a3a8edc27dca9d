/*
 * Clears the error mark on passwordRegView when the password field gains focus.
 */
package ru.pelraro.registration.ui;

import android.view.View;

/**
 * Entering the password field drops its error mark.
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {
    final RegistrationMailRuFragment fragment;

    PasswordFocusListener(RegistrationMailRuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing, so a mark set while the user was elsewhere stays until
        // they come back.
        if (hasFocus) {
            fragment.passwordRegView.setError(false);
        }
    }
}
