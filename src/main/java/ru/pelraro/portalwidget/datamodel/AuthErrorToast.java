/*
 * Runnable that shows an error's message as a long toast over the OAuth activity; OauthUrlTask
 * posts it through the activity's handler.
 */
package ru.pelraro.portalwidget.datamodel;

import android.widget.Toast;

final class AuthErrorToast implements Runnable {

	final Throwable error;
	final OauthUrlTask task;

	AuthErrorToast(final OauthUrlTask task, final Throwable error) {
		this.task = task;
		this.error = error;
	}

	@Override
	public final void run() {
		Toast.makeText(this.task.oauthActivity, this.error.getMessage(), Toast.LENGTH_LONG).show();
	}
}
