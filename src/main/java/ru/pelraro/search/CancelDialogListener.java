/*
 * Dialog button handler that cancels the clicked dialog whichever button was pressed, so any
 * cancel listener on that dialog runs.
 */
package ru.pelraro.search;

import android.content.DialogInterface;

/**
 * Cancels the dialog on click.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
