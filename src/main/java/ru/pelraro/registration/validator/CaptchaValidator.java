/*
 * Accepts a captcha entry made only of ASCII letters and digits. A null or empty value yields the
 * too-small error. Otherwise every other character is collected and reported together in one
 * InvalidCharsResult.
 */
package ru.pelraro.registration.validator;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "CaptchaValidator")
public class CaptchaValidator extends BaseStringValidator {

    private static final Log log = Log.getLog(CaptchaValidator.class);

    @Override
    public final ValidationResult validate(String value) {
        String str = value;
        if (TextUtils.isEmpty(str)) {
            return new ResourceErrorResult(ResourceIds.reg_err_captcha_small);
        }
        // For "ab-c d" the list holds "-" and then the readable space name, in order of first
        // appearance.
        List<String> invalidChars = findInvalidChars("[^a-zA-Z0-9]+", str);
        boolean hasInvalidChars = !invalidChars.isEmpty();
        return hasInvalidChars ? new InvalidCharsResult(ResourceIds.reg_err_captcha_should_not_contain, invalidChars) : new ValidResult();
    }

    public CaptchaValidator(Context context) {
        super(context);
    }
}
