/*
 * When an empty phone field gains focus, fills it with "+" and the locale's country code and puts
 * the cursor at the end.
 */
package ru.pelraro.widget;

import android.view.View;

import ru.pelraro.registration.ui.CountryCode;

final class PhoneFocusListener implements View.OnFocusChangeListener {

    final PhoneEditor editor;

    PhoneFocusListener(PhoneEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Existing text is left alone, and nothing is added for the DEFAULT country.
        if (hasFocus && editor.getText().toString().equals("")) {
            final CountryCode type = PhoneEditor.getDefaultCountry(editor.getContext());
            if (type != CountryCode.DEFAULT) {
                final String countryCodePrefix = "+" + type.getCountryCode();
                // This setText does not go through replaceText, so the editor's text watcher sees
                // the prefix.
                editor.setText(countryCodePrefix);
                editor.setSelection(countryCodePrefix.length());
            }
        }
    }
}
