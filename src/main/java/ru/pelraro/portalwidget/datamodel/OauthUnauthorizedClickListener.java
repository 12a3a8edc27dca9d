/*
 * Dialog button listener: a press on any button, whatever index arrives in which, sends the OAuth
 * activity to its unauthorized URL.
 */
package ru.pelraro.portalwidget.datamodel;

import android.content.DialogInterface;

final class OauthUnauthorizedClickListener implements DialogInterface.OnClickListener {

	final OauthActivity oauthActivity;

	OauthUnauthorizedClickListener(final OauthActivity oauthActivity) {
		this.oauthActivity = oauthActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.oauthActivity.startUnauthorizedUrl();
	}
}
