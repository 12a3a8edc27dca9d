/*
 * Connects a UserDataValidator to an EditText field. check runs the validator on the field's
 * current text. On error it passes the message, localized with the subclass's Context, to
 * showError and returns false; otherwise it returns true.
 */
package ru.pelraro.registration.validator;

import android.content.Context;
import android.widget.EditText;

import ru.pelraro.registration.ui.CheckChangeListener;
import ru.pelraro.util.log.Log;

public abstract class EditTextValidator implements CheckChangeListener {

    private static final Log log = Log.getLog(EditTextValidator.class);
    private UserDataValidator validator;

    protected abstract Context getContext();

    protected abstract void showError(String str);

    public EditTextValidator(UserDataValidator validator) {
        this.validator = validator;
    }

    @Override
    public final boolean check(EditText editText) {
        ValidationResult result = this.validator.validate(editText.getText().toString());
        if (result.hasError()) {
            showError(result.getMessage(getContext()));
            return false;
        }
        return true;
    }
}
