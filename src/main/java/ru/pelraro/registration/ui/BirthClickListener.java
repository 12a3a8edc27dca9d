/*
 * Opens the form's date picker preset to the birth date the form currently holds.
 */
package ru.pelraro.registration.ui;

import android.view.View;

import java.util.Calendar;

/**
 * A tap on the birth date opens the date picker at the date shown.
 */
final class BirthClickListener implements View.OnClickListener {
    final RegistrationMailRuFragment fragment;

    BirthClickListener(RegistrationMailRuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Calendar date = fragment.birthDate.getCalendar();
        // Calendar.MONTH is zero-based, and it is passed on unchanged.
        fragment.showDatePicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
