/*
 * Editor-action listener that submits the confirmation fragment's input for some action ids and
 * leaves every other action to the default handling.
 */
package ru.pelraro.registration.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {
    final ConfirmationFragment fragment;

    // ============================
    // Constructors
    // ============================
    EditorActionHandler(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    // ============================
    // Methods
    // ============================

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Ids 0, 5 and 6 all lead to processInput; any other id falls to default.
        switch (actionId) {
            case 0:
            case 5:
            case 6:
                fragment.processInput();
                break;

            default:
                // Returning false leaves the action unconsumed, so the TextView applies its normal
                // behaviour.
                return false;
        }
        // Returning true marks the action as consumed.
        return true;
    }
}
