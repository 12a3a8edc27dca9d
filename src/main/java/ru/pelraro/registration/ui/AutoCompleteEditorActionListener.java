/*
 * Turns keyboard editor actions on a field into the same e-mail action a click triggers, through
 * RegistrationFragment2.onEmailAction.
 */
package ru.pelraro.registration.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class AutoCompleteEditorActionListener implements TextView.OnEditorActionListener {
	final RegistrationFragment2 fragment;

	AutoCompleteEditorActionListener(RegistrationFragment2 fragment2) {
		fragment = fragment2;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int action, KeyEvent keyevent) {
		boolean result;
		// 0, 6 and 5 are EditorInfo's unspecified, done and next actions; returning true consumes
		// them, and any other action falls through to default handling.
		if (action == 0 || action == 6 || action == 5) {
			RegistrationFragment2.onEmailAction(fragment);
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
