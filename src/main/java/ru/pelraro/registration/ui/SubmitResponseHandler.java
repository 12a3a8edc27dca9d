/*
 * Handles the reply to a SubmitRequest on the confirmation screen while the fragment is attached.
 * OK ends the activity with RESULT_OK, and CAPCHA passes the reply's errors to the fragment's
 * captcha handler. Any other status only hides progress.
 */
package ru.pelraro.registration.ui;

import android.app.Activity;

import java.util.ArrayList;

import ru.pelraro.auth.request.Request;
import ru.pelraro.registration.request.ResponseHandler;
import ru.pelraro.registration.request.SubmitRequest;

final class SubmitResponseHandler extends ResponseHandler {
    final ConfirmationFragment fragment;
    final SubmitRequest result;

    // ============================
    // Constructors
    // ============================
    SubmitResponseHandler(ConfirmationFragment fragment, Request request, SubmitRequest result) {
        super(request);
        this.fragment = fragment;
        this.result = result;
    }

    // ============================
    // Methods
    // ============================
    @Override
    protected final void onResponse() {
        if (fragment.isAdded()) {
            if (result.getStatus() == Request.ResponseStatus.OK) {
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            } else if (result.getStatus() == Request.ResponseStatus.CAPCHA) {
                // getErrors() must return an ArrayList of ErrorValues here; any other list type
                // throws ClassCastException at this cast.
                final ArrayList<ErrorValues> errors = (ArrayList<ErrorValues>) result.getErrors();
                fragment.onCaptchaErrors(errors);
            }
            // Runs on every attached path, including after finish() on success, so the progress
            // dialog never stays open.
            fragment.dismissProgress();
        }
    }
}
