/*
 * Clears the password row's error mark after any edit to the password.
 */
package ru.pelraro.registration.ui;

import android.text.Editable;

import ru.pelraro.widget.SimpleTextWatcher;

/**
 * Typing a new password drops the password field's error mark.
 */
final class PasswordWatcher extends SimpleTextWatcher {
    final RegistrationMailRuFragment fragment;

    PasswordWatcher(RegistrationMailRuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Makes the same call as PasswordFocusListener, so either typing or entering the field
        // removes the mark.
        fragment.passwordRegView.setError(false);
    }
}
