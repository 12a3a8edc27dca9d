/*
 * Click handler that hides the fragment's progress dialog and then tells the hosting activity that
 * the confirmation was dismissed.
 */
package ru.pelraro.registration.ui;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ConfirmationFragment fragment;

    // ============================
    // Constructors
    // ============================
    DismissClickListener(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    // ============================
    // Methods
    // ============================

    @Override
    public final void onClick(View v) {
        // Progress is hidden first; the cast on the next line throws ClassCastException if the
        // activity does not implement ConfirmationListener.
        fragment.dismissProgress();
        ((ConfirmationListener) fragment.getActivity()).onDismiss();
    }
}
