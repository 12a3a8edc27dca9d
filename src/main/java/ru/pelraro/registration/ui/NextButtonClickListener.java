/*
 * Hands a click on the next button to showRegDialog, the method the password field's keyboard
 * action also calls, so both routes share one check and send.
 */
package ru.pelraro.registration.ui;

import android.view.View;

/**
 * The next button checks the form and sends it (RegistrationFragment.showRegDialog).
 */
final class NextButtonClickListener implements View.OnClickListener {
    final RegistrationFragment fragment;

    NextButtonClickListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showRegDialog();
    }
}
