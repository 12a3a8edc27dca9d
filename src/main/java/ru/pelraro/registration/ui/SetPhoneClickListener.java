/*
 * On click, calls onDismiss on the host activity, which must implement ConfirmationListener or the
 * cast throws.
 */
package ru.pelraro.registration.ui;

import android.view.View;

final class SetPhoneClickListener implements View.OnClickListener {
	final ConfirmationQuestionFragment fragment;

	SetPhoneClickListener(ConfirmationQuestionFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onClick(View view) {
		((ConfirmationListener) fragment.getActivity()).onDismiss();
	}
}
