/*
 * Submits on click when a network is available; offline it still runs field validation, adds a
 * no-connection message to the error list, then calls clearFieldErrors.
 */
package ru.pelraro.registration.ui;

import android.view.View;

import ru.pelraro.R;
import ru.pelraro.auth.util.NetworkUtils;

final class NextClickListener implements View.OnClickListener {
	final RegistrationFragment2 fragment;

	NextClickListener(RegistrationFragment2 fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onClick(View view) {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			fragment.submitRegistration();
		} else {
			fragment.validateFields();
			fragment.showError(fragment.getResources().getString(
				R.string.network_error_no_connection));
			fragment.clearFieldErrors();
		}
	}
}
