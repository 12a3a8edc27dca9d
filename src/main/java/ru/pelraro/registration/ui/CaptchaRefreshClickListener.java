/*
 * On click, reloads the captcha image when a network is available; otherwise it shows a
 * no-connection message in the fragment's error list and scrolls it into view.
 */
package ru.pelraro.registration.ui;

import android.view.View;

import ru.pelraro.R;
import ru.pelraro.auth.util.NetworkUtils;

final class CaptchaRefreshClickListener implements View.OnClickListener {
	final ConfirmationQuestionFragment fragment;

	CaptchaRefreshClickListener(ConfirmationQuestionFragment fragment2) {
		fragment = fragment2;
	}

	@Override
	public final void onClick(View view) {
		if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			fragment.loadCaptcha(fragment.getView());
		} else {
			// Clearing first leaves the no-connection message as the only shown error.
			fragment.clearErrors();
			fragment.showError(fragment.getResources().getString(R.string.network_error_no_connection));
			fragment.scrollToErrors();
		}
	}
}
