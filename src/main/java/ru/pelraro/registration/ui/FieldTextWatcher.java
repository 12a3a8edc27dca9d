/*
 * Clears the finishing screen's errors through DoregistrationActivity.resetErrors after any edit
 * in a watched field.
 */
package ru.pelraro.registration.ui;

import android.text.Editable;

import ru.pelraro.widget.SimpleTextWatcher;

/**
 * Typing in a field drops the errors of the last attempt.
 */
final class FieldTextWatcher extends SimpleTextWatcher {
    final DoregistrationActivity activity;

    FieldTextWatcher(DoregistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Keeps no per-field state, so one instance can watch several fields.
        activity.resetErrors();
    }
}
