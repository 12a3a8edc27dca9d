/*
 * Success result: hasError is false and getMessage returns null, so callers check hasError before
 * showing a message, as EditTextValidator does.
 */
package ru.pelraro.registration.validator;

import android.content.Context;

import ru.pelraro.util.log.Log;

public class ValidResult extends ValidationResult {

    private final Log log = Log.getLog(ValidResult.class);

    @Override
    public final boolean hasError() {
        return false;
    }

    @Override
    public final String getMessage(Context context) {
        return null;
    }
}
