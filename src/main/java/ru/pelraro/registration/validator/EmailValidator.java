/*
 * Checks an e-mail style entry in a fixed order and returns the first failure. The checks are:
 * empty, shorter than a minimum read from integer resources, longer than 31 characters, no ASCII
 * letter, first or last character not an ASCII letter or digit, and characters other than letters,
 * digits, '+', '.', '_' and '-'. Only the last step can produce an InvalidCharsResult.
 */
package ru.pelraro.registration.validator;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import ru.pelraro.resources.Integers;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "EmailValidator")
public class EmailValidator extends BaseStringValidator {

    private static final Log log = Log.getLog(EmailValidator.class);
    /**
     * Read once in the constructor from Integers.email_min_length; a null context throws there,
     * although the base constructor accepts null.
     */
    private final int minLength;

    @Override
    public final ValidationResult validate(String value) {
        String str = value;
        if (TextUtils.isEmpty(str)) {
            return new ResourceErrorResult(ResourceIds.reg_err_email_write);
        }
        if (str.length() < this.minLength) {
            return new ResourceErrorResult(ResourceIds.invalid_email_too_short);
        }
        if (str.length() > 31) {
            return new ResourceErrorResult(ResourceIds.reg_err_email_long);
        }
        boolean hasLetter = false;
        for (char ch : str.toCharArray()) {
            if (isLetter(ch)) {
                hasLetter = true;
                break;
            }
        }
        if (!hasLetter) {
            return new ResourceErrorResult(ResourceIds.reg_err_email_no_letter);
        }
        char firstChar = str.charAt(0);
        if (!isDigit(firstChar) && !isLetter(firstChar)) {
            return new ResourceErrorResult(ResourceIds.reg_err_email_first_char);
        }
        char lastChar = str.charAt(str.length() - 1);
        if (!isDigit(lastChar) && !isLetter(lastChar)) {
            return new ResourceErrorResult(ResourceIds.reg_err_email_last_char);
        }
        // Runs after the first and last character checks, so "ab#c" passes those and is reported
        // here with "#".
        List<String> invalidResult = findInvalidChars("[^a-zA-Z0-9\\+\\.\\_\\-]+", str);
        boolean hasInvalidChars = !invalidResult.isEmpty();
        return hasInvalidChars ? new InvalidCharsResult(ResourceIds.reg_err_email_should_not_contain, invalidResult) : new ValidResult();
    }

    /**
     * Compares against the ASCII codes of '0' to '9', so other Unicode digits do not count.
     */
    private static boolean isDigit(char c) {
        return c >= 48 && c <= 57;
    }

    /**
     * Only ASCII 'a' to 'z' and 'A' to 'Z' count; accented letters fail the letter and edge
     * checks.
     */
    private static boolean isLetter(char c) {
        return (c >= 97 && c <= 122) || (c >= 65 && c <= 90);
    }

    public EmailValidator(Context context) {
        super(context);
        this.minLength = context.getResources().getInteger(Integers.email_min_length);
    }
}
