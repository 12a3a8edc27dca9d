/*
 * Confirm-button listener of the SMS-code dialog. It stores the entered code in the activity and
 * starts OauthUrlTask with the activity's url as the page, or reopens the dialog when the field is
 * empty.
 */
package ru.pelraro.portalwidget.datamodel;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

final class SmsCodeClickListener implements DialogInterface.OnClickListener {

	final EditText codeInput;
	final OauthActivity oauthActivity;

	SmsCodeClickListener(final OauthActivity oauthActivity, final EditText codeInput) {
		this.oauthActivity = oauthActivity;
		this.codeInput = codeInput;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// The code must be stored before the task starts, because buildPageUrl reads authCode.
		this.oauthActivity.authCode = this.codeInput.getText().toString();
		if (!TextUtils.isEmpty(this.oauthActivity.authCode)) {
			final OauthUrlTask oauthUrlTask = new OauthUrlTask(this.oauthActivity);
			oauthUrlTask.execute(this.oauthActivity.url);
		} else {
			this.oauthActivity.showSmsCodeDialog();
		}
	}
}
