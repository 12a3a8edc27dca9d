/*
 * Adapts EditTextValidator to RegistrationFragment2: validation errors go to the fragment's error
 * list, and the fragment's activity serves as the Context.
 */
package ru.pelraro.registration.ui;

import android.content.Context;

import ru.pelraro.registration.validator.EditTextValidator;
import ru.pelraro.registration.validator.UserDataValidator;
import ru.pelraro.util.log.Log;

public class FragmentUserDataValidator extends EditTextValidator {

    private final Log LOG = Log.getLog(FragmentUserDataValidator.class);

    final RegistrationFragment2 fragment;

    public FragmentUserDataValidator(RegistrationFragment2 fragment, UserDataValidator validator) {
        super(validator);
        this.fragment = fragment;
    }

    @Override
    protected final void showError(String error) {
        fragment.showError(error);
    }

    @Override
    protected final Context getContext() {
        // Null while the fragment is detached, since getActivity returns null then.
        return fragment.getActivity();
    }
}
