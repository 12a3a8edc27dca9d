/*
 * Runnable that asks the input method manager to show the soft keyboard for the confirmation
 * fragment's input view with an implicit request.
 */
package ru.pelraro.registration.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardTask implements Runnable {
    final ConfirmationFragment fragment;

    // ============================
    // Constructors
    // ============================
    ShowKeyboardTask(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    // ============================
    // Methods
    // ============================

    @Override
    public final void run() {
        // The fragment must be attached when this runs, because getActivity() is null otherwise.
        InputMethodManager manager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(fragment.inputView, InputMethodManager.SHOW_IMPLICIT);
    }
}
