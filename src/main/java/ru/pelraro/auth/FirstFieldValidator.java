package ru.pelraro.auth;

import android.text.TextUtils;

/**
 * Accepts when the first field is non-empty and matches PATTERN; the second argument is ignored.
 */
final class FirstFieldValidator implements EmailValidator2 {
    @Override
    public final boolean validate(String firstField, String secondField) {
        return !TextUtils.isEmpty(firstField) && PATTERN.matcher(firstField).matches();
    }
}
