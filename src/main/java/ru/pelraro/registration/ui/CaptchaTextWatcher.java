/*
 * Keeps the confirmation form's submit controls in step with the captcha field after every edit.
 */
package ru.pelraro.registration.ui;

import android.text.Editable;
import android.text.TextUtils;

import ru.pelraro.widget.SimpleTextWatcher;

final class CaptchaTextWatcher extends SimpleTextWatcher {
	final ConfirmationQuestionFragment fragment;

	CaptchaTextWatcher(ConfirmationQuestionFragment fragment2) {
		super();
		fragment = fragment2;
	}

	// Enables submitting only while a captcha code is entered.
	@Override
	public final void afterTextChanged(Editable editable) {
		boolean hasCode = !TextUtils.isEmpty(fragment.getCaptchaCode());
		fragment.submitButton.setEnabled(hasCode);
		 // With an empty code the editor listener is detached, so the keyboard's done or next
		 // action cannot submit; typing a character reattaches it.
		 fragment.captchaInput.setOnEditorActionListener(hasCode ? fragment.editorListener : null);
	}
}
