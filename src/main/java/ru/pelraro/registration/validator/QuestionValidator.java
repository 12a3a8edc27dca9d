/*
 * Checks question text. The trimmed value must be non-empty and at most 64 characters, otherwise a
 * ResourceErrorResult is returned. A null value throws from trim.
 */
package ru.pelraro.registration.validator;

import android.text.TextUtils;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "QuestionValidator")
public class QuestionValidator extends BaseStringValidator {

    private static final Log log = Log.getLog(QuestionValidator.class);

    @Override
    public final ValidationResult validate(String value) {
        // Trimming first means a question made only of spaces counts as empty.
        String str = value.trim();
        return TextUtils.isEmpty(str) ? new ResourceErrorResult(ResourceIds.reg_err_qst) : str.length() <= 0 ? new ResourceErrorResult(ResourceIds.reg_err_qst_small) : str.length() > 64 ? new ResourceErrorResult(ResourceIds.reg_err_qst_small) : new ValidResult();
    }

    protected QuestionValidator() {
        // No context: the question check lists no invalid characters.
        super(null);
    }
}
