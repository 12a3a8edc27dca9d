/*
 * Submits the registration on click by calling submitRegistration on the captured
 * ConfirmationQuestionFragment.
 */
package ru.pelraro.registration.ui;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
	final ConfirmationQuestionFragment fragment;

	ConfirmClickListener(ConfirmationQuestionFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onClick(View view) {
		fragment.submitRegistration();
	}
}
