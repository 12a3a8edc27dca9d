package ru.pelraro.registration.validator;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.pelraro.resources.ResourceIds;

public abstract class BaseStringValidator extends UserDataValidator<String> {
    protected final String spaceSymbol;

    protected BaseStringValidator(Context context) {
        // Reads the readable name used in place of ' ' in invalid-character lists; validators that
        // list no invalid characters pass no context and get none.
        this.spaceSymbol = context == null ? null : context.getString(ResourceIds.space);
    }

    public final String getSpaceSymbol() {
        return this.spaceSymbol;
    }

    // Collects the distinct characters of all matches of regExp; a space is reported by its readable name
    protected final List<String> findInvalidChars(String regExp, String value) {
        Matcher matcher = Pattern.compile(regExp).matcher(value);
        List<String> charsList = new ArrayList<>();
        while (matcher.find()) {
            for (char ch : matcher.group(0).toCharArray()) {
                String strCh = ch == ' ' ? this.spaceSymbol : String.valueOf(ch);
                if (!charsList.contains(strCh)) {
                    charsList.add(strCh);
                }
            }
        }
        return charsList;
    }
}
