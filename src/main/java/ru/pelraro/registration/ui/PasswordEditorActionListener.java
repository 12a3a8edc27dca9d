/*
 * Routes keyboard actions from the password field into RegistrationMailRuFragment.showRegDialog.
 */
package ru.pelraro.registration.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Enter, Done or Next on the password (the last field) sends the form as the next button does.
 */
final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final RegistrationMailRuFragment fragment;

    PasswordEditorActionListener(RegistrationMailRuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true for these three ids consumes the action, so the platform does not also
        // run its own default for them.
        if (actionId == 0 || actionId == 6 || actionId == 5) {
            fragment.showRegDialog();
            return true;
        }
        // Other action ids return false and keep the default behaviour.
        return false;
    }
}
