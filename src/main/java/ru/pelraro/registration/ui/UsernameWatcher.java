/*
 * Passes the first name's full text to the fragment's static selectGenderByName after every
 * change.
 */
package ru.pelraro.registration.ui;

import android.text.Editable;

import ru.pelraro.widget.SimpleTextWatcher;

/**
 * A first name found in the male or female name lists sets the gender.
 */
final class UsernameWatcher extends SimpleTextWatcher {
    final RegistrationMailRuFragment fragment;

    UsernameWatcher(RegistrationMailRuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The whole text is matched each time, not just the change, so clearing the field is
        // passed on as well.
        RegistrationMailRuFragment.selectGenderByName(fragment, s.toString());
    }
}
