/*
 * Applies NameValidator's checks to a last name. Only the three message getters are overridden,
 * and they are final, so empty, too-long and invalid-character failures report last-name texts.
 */
package ru.pelraro.registration.validator;

import android.content.Context;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "SurnameValidator")
public class SurnameValidator extends NameValidator {

    private static final Log log = Log.getLog(SurnameValidator.class);

    @Override
    protected final int getEmptyErrorRes() {
        return ResourceIds.reg_err_last_name_small;
    }

    @Override
    protected final int getTooLongErrorRes() {
        return ResourceIds.reg_err_last_name_long;
    }

    @Override
    protected final int getInvalidCharsErrorRes() {
        return ResourceIds.reg_err_last_name_exist_charset;
    }

    public SurnameValidator(Context context) {
        super(context);
    }
}
