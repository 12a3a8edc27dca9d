/*
 * Forwards a tapped list position from AccountChooserDialog to the ChooserListener that the host
 * activity supplied in onAttach.
 */
package ru.pelraro.auth;

import android.content.DialogInterface;

final class ChooserClickListener implements DialogInterface.OnClickListener {

    final AccountChooserDialog dialog;

    ChooserClickListener(AccountChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.listener.onActionSelected(which);
    }
}
