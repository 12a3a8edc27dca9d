/*
 * Forwards every click to RegistrationFragment2.onActionClick, passing the fragment captured at
 * construction.
 */
package ru.pelraro.registration.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
	final RegistrationFragment2 fragment;

	ActionClickListener(RegistrationFragment2 fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onClick(View view) {
		RegistrationFragment2.onActionClick(fragment);
	}
}
