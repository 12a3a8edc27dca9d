/*
 * Phone-number input that rewrites typed text into a "+code national" form and tells a
 * PhoneChangeListener whether the number is complete. formatPhone strips separators and leading
 * zeros, asks CountryCode for the code, then groups the national digits as "XXX XXX-XX-XX", cut at
 * that code's maximum length. replaceText swaps in new text while the shared textWatcher is
 * detached. The constructor sets phone input, installs the watcher and PhoneFocusListener, and
 * builds a sample hint from the locale's country. Validity as a CheckableView is left to any
 * CheckChangeListener that has been set.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import ru.pelraro.registration.ui.CheckChangeListener;
import ru.pelraro.registration.ui.CheckableView;
import ru.pelraro.registration.ui.CountryCode;
import ru.pelraro.registration.ui.PhoneChangeListener;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "PhoneEditor")
public class PhoneEditor extends EditText implements CheckableView {

    private static final Log log = Log.getLog(PhoneEditor.class);

    /**
     * Kept in a field so that replaceText can detach and reattach this same watcher.
     */
    TextWatcher textWatcher;
    private OnFocusChangeListener focusListener;
    private CheckChangeListener checkListener;
    /**
     * May be null; formatPhone checks it before each call.
     */
    PhoneChangeListener phoneListener;
    /**
     * Last formatted number; only a nonzero code length leads to an update.
     */
    String phoneText = "";

    /**
     * Normalizes the typed text to "+code national" form and reports to the listener
     * whether the national part has a valid length. Returns null if no country code fits.
     */
    static String formatPhone(PhoneEditor editor, String text) {
        String result;
        // A blank field or a lone "0" formats to an empty string and the listener is not called.
        if (text.length() != 0 && !text.equals("0")) {
            // Only spaces, dashes and plus signs are stripped; other characters stay. The loop
            // below then drops leading zeros, so "00 7" becomes "7".
            String digits = text.replaceAll(" ", "").replaceAll("-", "").replaceAll("\\+", "");
            while (digits.startsWith("0")) {
                digits = digits.substring(1);
            }
            result = "+" + digits;
            int length = result.length();
            // When every typed digit was stripped, as for "00", result stays "+" and is returned
            // unchanged.
            if (length > 1) {
                String number = result.substring(1, length);
                CountryCode code = CountryCode.detectByPhone(number);
                // Caps the code at the digits typed so far, so a partial code still splits.
                // codeEnd is -1 only when the detected code length is 0, and that case returns
                // null.
                int codeEnd = Math.min(code.getCodeLength() - 1, number.length() - 1);
                if (codeEnd != -1) {
                    String phoneCode = number.substring(0, codeEnd + 1);
                    codeEnd++;
                    String national = number.substring(codeEnd, number.length());
                    // Complete means 5 up to the maximum number of digits after the code.
                    boolean complete = national.length() >= 5 && national.length() <= getMaxLength(code);
                    // A number shorter than the maximum first reports false; if it is also
                    // complete, true follows below, so the listener sees false and then true. A
                    // number longer than the maximum gets no call at all.
                    if (national.length() < getMaxLength(code) && editor.phoneListener != null) {
                        editor.phoneListener.onPhoneChanged(false);
                    }
                    // With a detected code of length 1 and a maximum of 10, "+7 916 123-45-67"
                    // gives digits 79161234567, code 7 and national 9161234567. That regroups to
                    // "+7 916 123-45-67"; national digits past the maximum are dropped.
                    result = formatNumber(phoneCode, formatNational(code, national));
                    if (complete && editor.phoneListener != null) {
                        editor.phoneListener.onPhoneChanged(true);
                    }
                    editor.phoneText = result;
                } else {
                    if (editor.phoneListener != null) {
                        editor.phoneListener.onPhoneChanged(false);
                    }
                    result = null;
                }
            }
        } else {
            result = "";
        }
        return result;
    }

    /** Replaces the text without triggering the text watcher. */
    static void replaceText(PhoneEditor editor, String text, int selection) {
        // Detaching first keeps setText from re-entering the watcher. selection must lie within
        // the new text, or setSelection throws.
        editor.removeTextChangedListener(editor.textWatcher);
        editor.setText(text);
        editor.setSelection(selection);
        editor.addTextChangedListener(editor.textWatcher);
    }

    public PhoneEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textWatcher = new PhoneTextWatcher(this);
        focusListener = new PhoneFocusListener(this);
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(textWatcher);
        setOnFocusChangeListener(focusListener);
        // The hint follows the locale's country; DEFAULT gets filler digits of its code length
        // instead of a real code.
        final CountryCode currentCountryCode = getDefaultCountry(getContext());
        final String countryCodePrefix = currentCountryCode == CountryCode.DEFAULT ?
                repeatDigits(currentCountryCode.getCodeLength()) : String.valueOf(currentCountryCode.getCountryCode());
        // For a maximum of 10 the filler 1234567890 is grouped as "123 456-78-90".
        final String hintNumber = repeatDigits(currentCountryCode.getMaxNumberLength());
        final String hint = formatNumber(countryCodePrefix, formatNational(
                currentCountryCode, hintNumber));

        setHint(hint);
    }

    public PhoneEditor(Context context) {
        this(context, null);
    }

    public PhoneEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public void setPhoneChanged(PhoneChangeListener phoneChanged) {
        this.phoneListener = phoneChanged;
    }

    /**
     * Repeats 1234567890 up to the requested length, so 12 gives 123456789012; zero or less gives
     * no digits.
     */
    private static String repeatDigits(int length) {
        final StringBuilder str = new StringBuilder();
        while (str.length() < length) {
            final int left = Math.min(10, length - str.length());
            str.append("1234567890".substring(0, left));
        }
        return str.toString();
    }

    /**
     * When the national part is empty, the result is "+" and the code with no trailing space.
     */
    private static String formatNumber(String phoneCode, String number) {
        boolean hasNumber = !number.equals("");
        return hasNumber ? "+" + phoneCode + " " + number : "+" + phoneCode;
    }

    /**
     * Puts a space before the fourth digit and dashes before the seventh and ninth, then stops at
     * the maximum length; "916123" becomes "916 123".
     */
    private static String formatNational(CountryCode currentCountryCode, String regNumber) {
        String result = "";
        int j = 0;
        int current = getMaxLength(currentCountryCode);

        for (int i = j; i < regNumber.length(); i++) {
            if (i == 3) {
                result = result + " ";
            }
            if (i == 6 || i == 8) {
                result = result + "-";
            }
            result = result + regNumber.charAt(i);
            if (i == current - 1)
                break;
        }
        return result;
    }

    /**
     * A null code allows 15 digits.
     */
    private static int getMaxLength(CountryCode type) {

        if (type == null)
            return 15;

        return type.getMaxNumberLength();

    }

    public static CountryCode getDefaultCountry(Context context) {
        // Matches the locale's country against CountryCode constant names; a country with no
        // matching constant falls back to DEFAULT.
        final String country = context.getResources().getConfiguration().locale.getCountry();

        CountryCode code = CountryCode.DEFAULT;
        try {
            code = CountryCode.valueOf(country);
        } catch (IllegalArgumentException e) {
            // return default
        }
        return code;
    }


    @Override
    public void setOnCheck(CheckChangeListener listener) {
        this.checkListener = listener;
    }

    @Override
    public final boolean isChecked() {
        // Without a CheckChangeListener the field never counts as checked.
        return checkListener != null ? checkListener.check(this) : false;
    }
}
