/*
 * Processes a RegistrationCmd reply on the confirmation screen while the fragment is attached. It
 * first clears the flag on the fragment's error field, then branches on the step: step 0 shows
 * errors only on ERROR, and step 1 moves to the next step on OK or shows errors on ERROR. Progress
 * is then hidden and the base handler runs, whatever the outcome.
 */
package ru.pelraro.registration.ui;

import ru.pelraro.auth.request.Request;
import ru.pelraro.registration.signup.RegistrationCmd;
import ru.pelraro.registration.request.ResponseHandler;

final class StatusResponseHandler extends ResponseHandler {
    final ConfirmationFragment fragment;
    final RegistrationCmd result;

    // ============================
    // Constructors
    // ============================
    StatusResponseHandler(ConfirmationFragment fragment, Request request, RegistrationCmd result) {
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
            fragment.errorField.setError(false);
            // A step other than 0 or 1 matches no case and goes straight to the cleanup below.
            switch (result.getStep()) {
                case 0:
                    if (result.getStatus() == Request.ResponseStatus.ERROR) {
                        fragment.onError(result.getErrors());
                    }
                    break;

                case 1:
                    if (result.getStatus() == Request.ResponseStatus.OK) {
                        fragment.proceedToNextStep();
                    } else if (result.getStatus() == Request.ResponseStatus.ERROR) {
                        fragment.onError(result.getErrors());
                    }
                    break;
            }
            fragment.dismissProgress();
            // Among these handlers, only this one calls the superclass onResponse, and it does so
            // only while the fragment is attached.
            super.onResponse();
        }
    }
}
