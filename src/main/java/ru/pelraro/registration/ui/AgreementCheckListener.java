/*
 * Ties the form's next button to the agreement checkbox: the button is enabled exactly while the
 * box is checked.
 */
package ru.pelraro.registration.ui;

import android.widget.CompoundButton;

/**
 * The next button works only while the licence is accepted.
 */
final class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegistrationFragment fragment;

    AgreementCheckListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.nextButton.setEnabled(isChecked);
    }
}
