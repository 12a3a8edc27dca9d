/*
 * Runs RegistrationFragment.clearErrors after each change to a name field's text.
 */
package ru.pelraro.registration.ui;

import android.text.Editable;

import ru.pelraro.widget.SimpleTextWatcher;

/**
 * Typing in a name field drops the error messages of the last check.
 */
final class NameTextWatcher extends SimpleTextWatcher {
    final RegistrationFragment fragment;

    NameTextWatcher(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Keeps no per-field state, so one instance can serve both name fields.
        fragment.clearErrors();
    }
}
