/*
 * Clears the confirmation fragment's displayed errors as soon as the watched text changes; the
 * before and after callbacks are left empty.
 */
package ru.pelraro.registration.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearErrorsWatcher implements TextWatcher {
    final ConfirmationFragment fragment;

    // ============================
    // Constructors
    // ============================
    ClearErrorsWatcher(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    // ============================
    // Methods
    // ============================

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        // Fires on any edit, including typing, pasting or deleting, so old errors disappear while
        // the user corrects the input.
        fragment.clearErrors();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
