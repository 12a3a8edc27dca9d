/*
 * Accepts a phone code entry only when it is non-empty and made entirely of ASCII digits. matches
 * tests the whole string, so "12a4" fails. Unlike the character-listing validators, it reports
 * only a general code error and names no characters.
 */
package ru.pelraro.registration.validator;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "PhoneCodeValidator")
public class PhoneCodeValidator extends BaseStringValidator {

    private static final Log log = Log.getLog(PhoneCodeValidator.class);

    @Override
    public final ValidationResult validate(String value) {
        String str = value;
        if (TextUtils.isEmpty(str)) {
            return new ResourceErrorResult(ResourceIds.reg_err_code_small);
        }
        String regExp = "[0-9]+";
        Matcher matcher = Pattern.compile(regExp).matcher(str);
        return matcher.matches() ? new ValidResult() : new ResourceErrorResult(ResourceIds.reg_err_code);
    }

    public PhoneCodeValidator(Context context) {
        super(context);
    }
}
