/*
 * Sends a click on the finishing screen's done button into validateAndRegister, the same path the
 * keyboard action takes.
 */
package ru.pelraro.registration.ui;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
    final DoregistrationActivity activity;

    DoneClickListener(DoregistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // All checks and the sending stay in the activity.
        activity.validateAndRegister();
    }
}
