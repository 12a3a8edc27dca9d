/*
 * Handles the response of the final registration command for ConfirmationQuestionFragment,
 * branching on the command's state and status. Nothing happens once the fragment is detached.
 * Errors go to the fragment's handleErrors, and only state 1 with an OK status passes the token to
 * sendResult, leaving the progress dialog up.
 */
package ru.pelraro.registration.ui;

import java.util.ArrayList;

import ru.pelraro.auth.request.Request;
import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.registration.request.ResponseHandler;
import ru.pelraro.registration.signup.SecretRegistrationCmd;

final class ConfirmationQuestionTask extends ResponseHandler {
	final ConfirmationQuestionFragment fragment;
	final SecretRegistrationCmd request;

	ConfirmationQuestionTask(ConfirmationQuestionFragment fragment2, Request request2,
			SecretRegistrationCmd command) {
		super(request2);
		fragment = fragment2;
		request = command;
	}

	@Override
	protected final void onResponse() {
		// Fragment calls such as getString need an attached fragment, so a late response is
		// dropped.
		if (fragment.isAdded()) {
			switch (request.getState()) {
			case 0:
				fragment.dismissProgress();
				if (request.getStatus() == ResponseStatus.ERROR) {
					ArrayList<ErrorValues> errors = (ArrayList<ErrorValues>) request.getErrors();
					// finishWithErrors runs only when handleErrors found no captcha error; a
					// captcha error keeps the user here with a fresh captcha.
					if ((!errors.isEmpty()) && !(fragment.handleErrors(errors))) {
						fragment.finishWithErrors(errors);
					}
				}
				break;
			case 1:
				if (request.getStatus() == ResponseStatus.OK) {
					fragment.sendResult(request.getToken(), fragment.getAccountData());
				} else {
					fragment.dismissProgress();
					if (request.getStatus() == ResponseStatus.ERROR) {
						ArrayList<ErrorValues> errors = (ArrayList<ErrorValues>) request.getErrors();
						// In this state a null or empty error list leaves the screen with the
						// dialog dismissed and no message.
						if ((errors != null) && !errors.isEmpty()) {
							fragment.handleErrors(errors);
						}
					}
				}
				break;
			default:
				fragment.dismissProgress();
				break;
			}
		}
	}
}
