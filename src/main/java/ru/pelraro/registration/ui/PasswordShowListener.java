/*
 * Toggles password visibility from a checkbox by swapping the password field's transformation
 * method.
 */
package ru.pelraro.registration.ui;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import ru.pelraro.resources.Ids;

/**
 * The "show" box shows the password as plain text while checked, hidden otherwise.
 */
final class PasswordShowListener implements CompoundButton.OnCheckedChangeListener {
    final RegistrationMailRuFragment fragment;

    PasswordShowListener(RegistrationMailRuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The field is looked up in the fragment's view on every change, so the fragment's view
        // must exist whenever the box is toggled.
        EditText password = (EditText) fragment.getView().findViewById(Ids.password);
        // A null method shows the raw characters; the shared PasswordTransformationMethod instance
        // masks them again.
        password.setTransformationMethod(isChecked ? null : PasswordTransformationMethod.getInstance());
        // Swapping the method resets the cursor, so it is put back at the end of the text.
        password.setSelection(password.length());
    }
}
