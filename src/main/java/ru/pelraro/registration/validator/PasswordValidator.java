/*
 * Checks a password through a chain of rules and returns at the first failure. The rules are:
 * length 6 to 40, not equal to the username, not only digits, not only digits and dots, not a
 * repetition of its first three characters, not in a fixed list of common passwords, and no
 * characters outside printable ASCII. setUsername must be called before validate for the username
 * rule to apply; until then username is null and never matches.
 */
package ru.pelraro.registration.validator;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "PasswordValidator")
public class PasswordValidator extends BaseStringValidator {

    private static final Log log = Log.getLog(PasswordValidator.class);
    private String username;
    /**
     * Compared exactly and case-sensitively, so "Qwerty" is not caught by this list.
     */
    private static final String[] weakPasswords = {"qwerty", "1q2w3e", "1q2w3e4r", "q1w2e3", "q1w2e3r4", "123qwe", "qazwsx", "qazwsxedc", "qweasd", "qweasdzxc", "asdfgh", "asdfghjkl", "zxcvbn", "gfhjkm", "qwerty123", "password"};

    @Override
    public final ValidationResult validate(String value) {
        String str = value;
        if (TextUtils.isEmpty(str)) {
            return new ResourceErrorResult(ResourceIds.reg_err_password_small);
        }
        // From here on the length is at least 6, which the fixed charAt and substring indices
        // below rely on.
        if (str.length() < 6) {
            return new ResourceErrorResult(ResourceIds.reg_err_password_small);
        }
        if (str.length() > 40) {
            return new ResourceErrorResult(ResourceIds.reg_err_password_long);
        }
        if (str.equals(this.username)) {
            return new ResourceErrorResult(ResourceIds.reg_err_password_like_username);
        }
        String digitRegExp = "[0-9]+";
        Matcher matcher = Pattern.compile(digitRegExp).matcher(str);
        // Checked before the digits-and-dots rule so that "123456" gets the only-digits message
        // rather than the more general one.
        if (matcher.matches()) {
            return new ResourceErrorResult(ResourceIds.reg_err_password_only_digit);
        }
        String digitAndDotRegExp = "[0-9\\.]+";
        matcher = Pattern.compile(digitAndDotRegExp).matcher(str);
        if (matcher.matches()) {
            return new ResourceErrorResult(ResourceIds.reg_err_password_similar);
        }
        // Rejects passwords whose tail is made up only of repeats of the first three characters
        char[] password = new char[]{str.charAt(0), str.charAt(1), str.charAt(2)};
        // First check: the characters between index 3 and the last one are all a single one of the
        // first three. "abcaaaZ" has the middle "aaa", with three 'a' out of three.
        String passwordWithoutFirstThreeAndLast = str.substring(3, str.length() - 1);
        int passwordWithoutFirstThreeAndLastLength = passwordWithoutFirstThreeAndLast.length();
        int i = 0;
        boolean isword = true;
        while (i < 3) {
            if (countChar(passwordWithoutFirstThreeAndLast, password[i]) == passwordWithoutFirstThreeAndLastLength) {
                isword = false;
                break;
            }
            i++;
        }
        if (isword) {
            // Second check, which skips index 3: "abcXbbb" has "bbb" from index 4, all 'b'.
            String passwordWithoutFirstFour = str.substring(4, str.length());
            int passwordWithoutFirstFourLength = passwordWithoutFirstFour.length();
            i = 0;
            while (i < 3) {
                if (countChar(passwordWithoutFirstFour, password[i]) == passwordWithoutFirstFourLength) {
                    isword = false;
                    break;
                }
                i++;
            }
        }
        if (isword) {
            // Third check: every character from index 3 on is one of the first three. In
            // "abcabcab" the tail "abcab" uses only 'a', 'b' and 'c'. The loop stops at the first
            // character outside that set.
            String passwordWithoutFirstThree = str.substring(3, str.length());
            i = 0;
            while (true) {
                if (i >= passwordWithoutFirstThree.length()) {
                    break;
                }
                char ch = passwordWithoutFirstThree.charAt(i);
                boolean found = false;
                for (char c : password) {
                    if (c == ch) {
                        found = true;
                    }
                }
                if (!found) {
                    break;
                }
                if (i == passwordWithoutFirstThree.length() - 1) {
                    isword = false;
                    break;
                }
                i++;
            }
        }
        if (!isword) {
            return new ResourceErrorResult(ResourceIds.reg_err_password_similar);
        }
        for (String string : weakPasswords) {
            if (str.equals(string)) {
                return new ResourceErrorResult(ResourceIds.reg_err_password_similar);
            }
        }
        // Collects characters outside printable ASCII
        ArrayList<String> errorArray = new ArrayList();
        // Characters below '!' or above '~' are collected once each, with a space shown by its
        // readable name; "pass wörd" yields the space name and "ö".
        for (int i2 = 0; i2 < str.length(); i2++) {
            char c = str.charAt(i2);
            String strCh = c == ' ' ? getSpaceSymbol() : String.valueOf(c);
            if ((c < '!' || c > '~') && !errorArray.contains(strCh)) {
                errorArray.add(strCh);
            }
        }
        return errorArray.size() > 0 ? new InvalidCharsResult(ResourceIds.reg_err_password_should_not_contain_charset, errorArray) : new ValidResult();
    }

    public PasswordValidator(Context context) {
        super(context);
    }

    /**
     * The checks above compare this count with the string's length to test whether the string is
     * one repeated character.
     */
    private static int countChar(String word, char c) {
        int count = 0;
        for (int i = 0; i < word.length(); i++) {
            if (word.charAt(i) == c) {
                count++;
            }
        }
        return count;
    }

    /**
     * Stores the name used by the equality rule; null leaves that rule inactive.
     */
    public final void setUsername(String username) {
        this.username = username;
    }
}
