/*
 * Root of the validators: validate maps one value of type T to a ValidationResult, and instances
 * are Serializable.
 */
package ru.pelraro.registration.validator;

import java.io.Serializable;

import ru.pelraro.util.log.Log;

public abstract class UserDataValidator<T> implements Serializable {

    private static final Log log = Log.getLog(UserDataValidator.class);

    protected UserDataValidator() {
    }

    public abstract ValidationResult validate(T obj);
}
