/*
 * Adapts EditTextValidator to the registration screen. Error messages passed to showError go to
 * the fragment's error list, and the fragment's activity supplies the Context.
 */
package ru.pelraro.registration.ui;

import android.content.Context;

import ru.pelraro.registration.validator.EditTextValidator;
import ru.pelraro.registration.validator.UserDataValidator;
import ru.pelraro.util.log.Log;

public class EmailValidationCallback extends EditTextValidator {
    final RegistrationFragment fragment;
    private final Log log = Log.getLog(EmailValidationCallback.class);

    // ============================
    // Constructors
    // ============================
    public EmailValidationCallback(RegistrationFragment fragment, UserDataValidator validator) {
        // The validator is handed to the superclass; this class only decides where errors appear
        // and which Context is used.
        super(validator);
        this.fragment = fragment;
    }

    // ============================
    // Methods
    // ============================

    @Override
    protected final void showError(String errorMessage) {
        fragment.showError(errorMessage);
    }

    @Override
    protected final Context getContext() {
        // Returns null while the fragment is not attached to an activity, because getActivity()
        // does.
        return fragment.getActivity();
    }
}
