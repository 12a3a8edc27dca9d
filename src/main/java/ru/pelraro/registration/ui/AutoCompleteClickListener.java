/*
 * Routes every click to RegistrationFragment2.onEmailAction for the fragment captured at
 * construction, whichever view was clicked.
 */
package ru.pelraro.registration.ui;

import android.view.View;

final class AutoCompleteClickListener implements View.OnClickListener {
	final RegistrationFragment2 fragment;

	AutoCompleteClickListener(RegistrationFragment2 fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onClick(View view) {
		RegistrationFragment2.onEmailAction(fragment);
	}
}
