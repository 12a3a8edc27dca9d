/*
 * Resets the fragment's taken-login state through clearEmailTaken after every change to the login
 * text.
 */
package ru.pelraro.registration.ui;

import android.text.Editable;

import ru.pelraro.widget.SimpleTextWatcher;

/**
 * A changed login is no longer the one the server found taken.
 */
final class EmailTextWatcher extends SimpleTextWatcher {
    final RegistrationFragment fragment;

    EmailTextWatcher(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs for every change, including text set from code such as a picked suggestion.
        fragment.clearEmailTaken();
    }
}
