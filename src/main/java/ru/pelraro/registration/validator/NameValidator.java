/*
 * Checks a first-name entry. A null or whitespace-only value fails as empty, and more than 40
 * characters fails as too long. Control characters, double quotes, angle brackets, ampersands and
 * colons are listed as invalid. The three protected getters choose the message resources, so
 * subclasses reuse the same checks with other texts.
 */
package ru.pelraro.registration.validator;

import android.content.Context;

import java.util.List;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "NameValidator")
public class NameValidator extends BaseStringValidator {

    private static final Log log = Log.getLog(NameValidator.class);

    @Override
    public final ValidationResult validate(String value) {
        String str = value;
        if (str == null || str.trim().length() == 0) {
            return new ResourceErrorResult(getEmptyErrorRes());
        }
        // The length is counted before trimming, so surrounding spaces count toward the 40.
        if (str.length() > 40) {
            return new ResourceErrorResult(getTooLongErrorRes());
        }
        List<String> invalidResult = findInvalidChars("[\\x00-\\x1F\\x22\\x3C\\x3E\\x26\\x3A]", str);
        boolean hasInvalidChars = !invalidResult.isEmpty();
        return hasInvalidChars ? new InvalidCharsResult(getInvalidCharsErrorRes(), invalidResult) : new ValidResult();
    }

    public NameValidator(Context context) {
        super(context);
    }

    protected int getEmptyErrorRes() {
        return ResourceIds.reg_err_first_name_small;
    }

    protected int getTooLongErrorRes() {
        return ResourceIds.reg_err_first_name_long;
    }

    protected int getInvalidCharsErrorRes() {
        return ResourceIds.reg_err_first_name_exist_charset;
    }
}
