/*
 * Ties the activity's done button to the agreement checkbox: the button is enabled exactly while
 * the box is checked.
 */
package ru.pelraro.registration.ui;

import android.widget.CompoundButton;

/**
 * The done button works only while the licence is accepted.
 */
final class AgreementCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final DoregistrationActivity activity;

    AgreementCheckedListener(DoregistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.doneButton.setEnabled(isChecked);
    }
}
