/*
 * Cancel handler for the email service chooser dialog. It only writes a debug log entry and never
 * uses the stored activity.
 */
package ru.pelraro.auth;

import android.content.DialogInterface;

final class ChooserCancelListener implements DialogInterface.OnCancelListener {

    final EmailServiceChooserActivity activity;

    ChooserCancelListener(EmailServiceChooserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        EmailServiceChooserActivity.log.d("Auth cancelled");
    }
}
