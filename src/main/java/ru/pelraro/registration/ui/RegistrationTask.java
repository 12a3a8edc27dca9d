/*
 * Handles the reply to a sign-up request from RegistrationFragment; the base ResponseHandler calls
 * onResponse, which reads the step and errors of the RegistrationCmd.
 */
package ru.pelraro.registration.ui;

import ru.pelraro.auth.request.Request;
import ru.pelraro.registration.request.ResponseHandler;
import ru.pelraro.registration.signup.RegistrationCmd;

/**
 * The login check of the form: a sign-up refused in its first step for a taken login shows that.
 */
final class RegistrationTask extends ResponseHandler {
    final RegistrationFragment fragment;
    final RegistrationCmd result;

    RegistrationTask(RegistrationFragment fragment, Request request, RegistrationCmd result) {
        super(request);
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    protected final void onResponse() {
        // All three conditions must hold: a detached fragment is skipped so no view is touched,
        // any step other than 0 is ignored here, and without an errors list nothing is shown.
        if (fragment.isAdded() && result.getStep() == 0 && result.getErrors() != null) {
            RegistrationFragment.showEmailExistsErrors(fragment, result.getErrors());
        }
    }
}
