/*
 * Adapts the shared EditTextValidator to the finishing screen: the base class runs the given
 * UserDataValidator, and this subclass only supplies where a refusal is shown and which Context
 * the base class uses.
 */
package ru.pelraro.registration.ui;

import android.content.Context;

import ru.pelraro.registration.validator.EditTextValidator;
import ru.pelraro.registration.validator.UserDataValidator;

/**
 * Checks a field of the finishing form with its validator; a refusal goes to the form's errors.
 */
final class DoregistrationCheckCallback extends EditTextValidator {
    final DoregistrationActivity activity;

    DoregistrationCheckCallback(DoregistrationActivity activity, UserDataValidator validator) {
        super(validator);
        this.activity = activity;
    }

    @Override
    protected final void showError(String errorMessage) {
        // Every field's refusal goes to the same activity method.
        activity.showError(errorMessage);
    }

    @Override
    protected final Context getContext() {
        // The activity itself serves as the Context, so this callback belongs to the one activity
        // it was built with.
        return activity;
    }
}
