/*
 * Wraps the shared progress dialog and exposes the dialog's cancel listener.
 */
package ru.pelraro.registration.ui;

import android.content.Context;
import android.content.DialogInterface;

import ru.pelraro.uikit.dialog.ProgressDialogWrapper;

/**
 * The spinning progress dialog shown while a sign-in runs.
 */
public final class AuthProgressDialog extends ProgressDialogWrapper {

    public AuthProgressDialog(Context context) {
        super(context);
    }

    public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Forwards to the underlying dialog, so cancelling that dialog, for example with back,
        // reaches the listener.
        getDialog().setOnCancelListener(listener);
    }
}
