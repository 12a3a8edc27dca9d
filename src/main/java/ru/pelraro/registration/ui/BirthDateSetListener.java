/*
 * Stores the date picked in the dialog as the form's birth date.
 */
package ru.pelraro.registration.ui;

import java.util.GregorianCalendar;

import ru.pelraro.uikit.dialog.OnDateSetListener;

/**
 * The date chosen in the picker becomes the birth date.
 */
final class BirthDateSetListener implements OnDateSetListener {
    final RegistrationMailRuFragment fragment;

    BirthDateSetListener(RegistrationMailRuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDateSet(int year, int monthOfYear, int dayOfMonth) {
        // GregorianCalendar takes a zero-based month, the same as the Calendar.MONTH the picker
        // was opened with. So 2000, 0, 15 is 15 January 2000.
        fragment.birthDate.setDate(new GregorianCalendar(year, monthOfYear, dayOfMonth));
    }
}
