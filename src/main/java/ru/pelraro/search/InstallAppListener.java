/*
 * Handles a dialog button by starting a view intent for a store page.
 */
package ru.pelraro.search;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of a speech recognizer, so that voice search can work.
 */
final class InstallAppListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    InstallAppListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The button pressed is not checked, so whichever button this listener is attached to
            // opens the page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.voicesearch")));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
