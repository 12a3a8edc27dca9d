/*
 * Checks an answer entry by trimming it first. An empty result gives the answer error, more than
 * 64 characters gives the too-long error, and anything else gives a ValidResult.
 */
package ru.pelraro.registration.validator;

import android.text.TextUtils;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "AnswerValidator")
public class AnswerValidator extends BaseStringValidator {

    private static final Log log = Log.getLog(AnswerValidator.class);

    @Override
    public final ValidationResult validate(String value) {
        String str = value.trim();
        return TextUtils.isEmpty(str) ? new ResourceErrorResult(ResourceIds.reg_err_answer) : str.length() <= 0 ? new ResourceErrorResult(ResourceIds.reg_err_answer_small) : str.length() > 64 ? new ResourceErrorResult(ResourceIds.reg_err_answer_long) : new ValidResult();
    }

    /**
     * Passes no context, so spaceSymbol stays null; this check never lists characters.
     */
    protected AnswerValidator() {
        super(null);
    }
}
