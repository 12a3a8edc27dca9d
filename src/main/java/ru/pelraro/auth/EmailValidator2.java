/*
 * Shares the platform's e-mail pattern and one two-field check whose false result stops the
 * sign-in.
 */
package ru.pelraro.auth;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Checks a login (an e-mail address) and its second field (a password or token) before a sign-in.
 */
public interface EmailValidator2 {
    Pattern PATTERN = Patterns.EMAIL_ADDRESS;

    boolean validate(String firstField, String secondField);
}
