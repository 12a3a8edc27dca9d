/*
 * Ties focus changes of the login field to RegistrationFragment.checkEmailAvailability.
 */
package ru.pelraro.registration.ui;

import android.view.View;

/**
 * Entering or leaving the login field checks it: a valid login for being free, an empty one for
 * suggestions made from the names.
 */
final class EmailFocusListener implements View.OnFocusChangeListener {
    final RegistrationFragment fragment;

    EmailFocusListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only gaining focus clears the error mark, so the user starts typing without a stale
            // warning.
            fragment.emailLayout.setError(false);
        }
        // The check runs on both gaining and losing focus; the fragment decides what it does with
        // the current text.
        fragment.checkEmailAvailability();
    }
}
