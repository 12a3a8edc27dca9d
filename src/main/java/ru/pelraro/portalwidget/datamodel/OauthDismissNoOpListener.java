/*
 * Cancel listener for the OAuth activity's dialogs that does nothing on cancel, so the activity
 * stays where it is.
 */
package ru.pelraro.portalwidget.datamodel;

import android.content.DialogInterface;

final class OauthDismissNoOpListener implements DialogInterface.OnCancelListener {

	final OauthActivity oauthActivity;

	OauthDismissNoOpListener(final OauthActivity oauthActivity) {
		this.oauthActivity = oauthActivity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
	}
}
