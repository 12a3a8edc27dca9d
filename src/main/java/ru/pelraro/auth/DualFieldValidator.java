package ru.pelraro.auth;

import android.text.TextUtils;

/**
 * Accepts only when both fields are non-empty and the first matches PATTERN; the second is not
 * pattern-checked.
 */
public final class DualFieldValidator implements EmailValidator2 {
    @Override
    public final boolean validate(String firstField, String secondField) {
        return !TextUtils.isEmpty(firstField) && !TextUtils.isEmpty(secondField)
                && PATTERN.matcher(firstField).matches();
    }
}
