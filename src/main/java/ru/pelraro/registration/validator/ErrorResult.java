/*
 * Base for failure results: hasError is final and always true, and subclasses supply getMessage.
 */
package ru.pelraro.registration.validator;

import ru.pelraro.util.log.Log;

public abstract class ErrorResult extends ValidationResult {

    private final Log log = Log.getLog(ValidResult.class);

    @Override
    public final boolean hasError() {
        return true;
    }
}
