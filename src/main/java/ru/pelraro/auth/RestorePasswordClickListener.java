/*
 * Click listener that keeps the login activity, both to read the restore URL string resource and
 * to start the viewing intent.
 */
package ru.pelraro.auth;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.pelraro.resources.ResourceIds;

/**
 * Opens the password restore page in the browser.
 */
final class RestorePasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RestorePasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The address comes from a string resource, so the page can change without a code change.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(ResourceIds.restore_password_url))));
    }
}
