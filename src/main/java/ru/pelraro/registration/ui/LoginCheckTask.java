/*
 * Handles the reply to a login check: the base ResponseHandler calls onResponse, which hands the
 * suggestions from the LoginCheckCmd to the fragment.
 */
package ru.pelraro.registration.ui;

import ru.pelraro.auth.request.Request;
import ru.pelraro.registration.request.ResponseHandler;
import ru.pelraro.registration.signup.LoginCheckCmd;

/**
 * Offers the free logins the server suggested for the names.
 */
final class LoginCheckTask extends ResponseHandler {
    final RegistrationFragment fragment;
    final LoginCheckCmd result;

    LoginCheckTask(RegistrationFragment fragment, Request request, LoginCheckCmd result) {
        super(request);
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    protected final void onResponse() {
        // isAdded skips a reply that arrives after the fragment left its activity; any status
        // other than OK shows nothing and leaves the current list as it was.
        if (fragment.isAdded() && result.getStatus() == Request.ResponseStatus.OK) {
            fragment.showEmailSuggestions(result.getSuggestions());
        }
    }
}
