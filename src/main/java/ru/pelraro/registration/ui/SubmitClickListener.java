/*
 * Routes every click to RegistrationFragment2.onSubmitAction for the fragment captured at
 * construction.
 */
package ru.pelraro.registration.ui;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final RegistrationFragment2 fragment;

	SubmitClickListener(RegistrationFragment2 fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onClick(View view) {
		RegistrationFragment2.onSubmitAction(fragment);
	}
}
