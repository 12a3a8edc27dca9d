/*
 * Routes keyboard actions from the finishing form's last field into
 * DoregistrationActivity.validateAndRegister.
 */
package ru.pelraro.registration.ui;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Enter, Done or Next in the last field sends the form as the done button does.
 */
final class DoneEditorActionListener implements TextView.OnEditorActionListener {
    final DoregistrationActivity activity;

    DoneEditorActionListener(DoregistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks these three action ids as consumed, so the platform does not also
        // run its own default for them.
        if (actionId == 0 || actionId == 6 || actionId == 5) {
            activity.validateAndRegister();
            return true;
        }
        // Every other action id returns false and keeps the default behaviour.
        return false;
    }
}
