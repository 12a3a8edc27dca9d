/*
 * Submits the registration from the captcha field when the keyboard's unspecified, done or next
 * action (0, 6, 5) fires, consuming only those actions.
 */
package ru.pelraro.registration.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class CaptchaEditorActionListener implements TextView.OnEditorActionListener {
	final ConfirmationQuestionFragment fragment;

	CaptchaEditorActionListener(ConfirmationQuestionFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final boolean onEditorAction(TextView editText, int i, KeyEvent keyevent) {
		boolean result = false;
		if (i == 0 || i == 6 || i == 5) {
			result = true;
			fragment.submitRegistration();
		}
		return result;
	}
}
