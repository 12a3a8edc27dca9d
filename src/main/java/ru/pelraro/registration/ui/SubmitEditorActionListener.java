/*
 * Runs RegistrationFragment2.onSubmitAction on the keyboard's unspecified, done or next action (0,
 * 6, 5), consuming only those and leaving the rest to default handling.
 */
package ru.pelraro.registration.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
	final RegistrationFragment2 fragment;

	SubmitEditorActionListener(RegistrationFragment2 fragment2) {
		fragment = fragment2;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int action, KeyEvent keyevent) {
		boolean result;
		if (action == 0 || action == 6 || action == 5) {
			RegistrationFragment2.onSubmitAction(fragment);
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
