/*
 * Accepts any non-empty phone entry whose characters are ASCII digits, '-', '+' or space; length
 * and layout are not checked. For "+7 (900)" the error lists "(" and ")".
 */
package ru.pelraro.registration.validator;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "PhoneNumberValidator")
public class PhoneNumberValidator extends BaseStringValidator {

    private static final Log log = Log.getLog(PhoneNumberValidator.class);

    @Override
    public final ValidationResult validate(String value) {
        String str = value;
        if (TextUtils.isEmpty(str)) {
            return new ResourceErrorResult(ResourceIds.reg_err_phone_exist);
        }
        // A run of consecutive bad characters forms one match but is still split into its distinct
        // characters.
        List<String> invalidResult = findInvalidChars("[^0-9\\-+ ]+", str);
        return invalidResult.isEmpty() ? new ValidResult() : new InvalidCharsResult(ResourceIds.reg_err_phone_characters, invalidResult);
    }

    public PhoneNumberValidator(Context context) {
        super(context);
    }
}
