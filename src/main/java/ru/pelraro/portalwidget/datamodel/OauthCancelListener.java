/*
 * Dialog cancel listener: cancelling the dialog with back or an outside touch sends the OAuth
 * activity to its unauthorized URL.
 */
package ru.pelraro.portalwidget.datamodel;

import android.content.DialogInterface;

final class OauthCancelListener implements DialogInterface.OnCancelListener {

	final OauthActivity oauthActivity;

	OauthCancelListener(final OauthActivity oauthActivity) {
		this.oauthActivity = oauthActivity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		this.oauthActivity.startUnauthorizedUrl();
	}
}
