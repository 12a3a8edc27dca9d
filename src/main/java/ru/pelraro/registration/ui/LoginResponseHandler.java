/*
 * Handles the reply to a sign-up-with-cookie request on the confirmation screen. On OK it copies
 * the typed password into the account data and passes the cookie and data on through sendResult.
 * Otherwise it hides progress, reports the failure, and shows either the returned errors or a
 * captcha.
 */
package ru.pelraro.registration.ui;

import ru.pelraro.auth.request.Request;
import ru.pelraro.registration.request.ResponseHandler;
import ru.pelraro.registration.signup.SignUpWithCookieRequest;

final class LoginResponseHandler extends ResponseHandler {
    final ConfirmationFragment fragment;
    final SignUpWithCookieRequest result;

    // ============================
    // Constructors
    // ============================
    LoginResponseHandler(ConfirmationFragment fragment, Request request, SignUpWithCookieRequest result) {
        super(request);
        this.fragment = fragment;
        this.result = result;
    }

    // ============================
    // Methods
    // ============================
    @Override
    protected final void onResponse() {
        // Skips everything once the fragment has left its activity, when getActivity() and the
        // result listener are null.
        if (fragment.isAdded()) {
            if (result.getStatus() == Request.ResponseStatus.OK) {
                // The password is set before sendResult so that the listener gets the complete
                // account data.
                fragment.getAccountData().setPassword(fragment.getPassword());
                fragment.sendResult(result.getCookie(), fragment.getAccountData());
            } else {
                fragment.dismissProgress();
                // Any status other than OK, ERROR or CAPCHA still hides progress and reports the
                // failure, but shows nothing further.
                ConfirmationFragment.reportFailure();
                if (result.getStatus() == Request.ResponseStatus.ERROR) {
                    fragment.onError(result.getErrors());
                } else if (result.getStatus() == Request.ResponseStatus.CAPCHA) {
                    fragment.showCaptcha();
                }
            }
        }
    }
}
