/*
 * Lets the Enter key in the login field start the fragment's availability check without leaving
 * the field.
 */
package ru.pelraro.registration.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * The Enter key in the login field checks the login at once.
 */
final class EmailKeyListener implements View.OnKeyListener {
    final RegistrationMailRuFragment fragment;

    EmailKeyListener(RegistrationMailRuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Waiting for ACTION_UP runs the check once per press instead of on both the down and the
        // up event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            fragment.checkEmailAvailability();
        }
        // Returning false leaves the key to the field, so Enter still does its usual work there.
        return false;
    }
}
