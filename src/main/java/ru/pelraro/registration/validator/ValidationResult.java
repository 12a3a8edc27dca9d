/*
 * Base of validation outcomes: hasError separates success from failure, and getMessage builds its
 * text using a Context.
 */
package ru.pelraro.registration.validator;

import android.content.Context;

import ru.pelraro.util.log.Log;

public abstract class ValidationResult {

    private final Log log = Log.getLog(ValidationResult.class);

    public abstract String getMessage(Context context);

    public abstract boolean hasError();
}
