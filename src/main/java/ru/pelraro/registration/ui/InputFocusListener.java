/*
 * Focus listener for a registration input: when the view gains focus it resets the stored field's
 * error state, and losing focus does nothing.
 */
package ru.pelraro.registration.ui;

import android.view.View;

import ru.pelraro.widget.ErrorField;

final class InputFocusListener implements View.OnFocusChangeListener {
    final RegistrationFragment fragment;
    /**
     * The field whose error flag is reset; it is stored separately and need not be the view passed
     * to onFocusChange.
     */
    private final ErrorField inputField;

    // ============================
    // Constructors
    // ============================
    public InputFocusListener(RegistrationFragment fragment, ErrorField inputField) {
        this.fragment = fragment;
        this.inputField = inputField;
    }

    // ============================
    // Methods
    // ============================

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            inputField.setError(false);
            fragment.getAccountData();
        }
    }
}
