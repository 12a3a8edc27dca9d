/*
 * Input filter that rejects any inserted text containing a character in the code ranges 1040–1071
 * or 1072–1103, and shows an alert dialog instead.
 */
package ru.pelraro.widget;

import android.text.InputFilter;
import android.text.Spanned;

import ru.pelraro.resources.ResourceIds;

/**
 * Фильтр ввода
 */
final class CyrillicFilter implements InputFilter
{
    final EmailEdit edit;

    CyrillicFilter(EmailEdit aEmailEdit)
    {
        edit = aEmailEdit;
    }

    @Override
    public final CharSequence filter(CharSequence aCharSequence, int aStart, int aEnd, Spanned aSpanned, int aDstart, int aDend)
    {
        for (int i = aStart; i < aEnd; i++)
        {
            Character character = aCharSequence.charAt(i);
            if (character >= 1072 && character <= 1103 || character >= 1040 && character <= 1071)
            {
                String alert  = edit.getContext().getResources().getString(ResourceIds.mapp_russian_letters_alert);
                String reg    = edit.getContext().getResources().getString(ResourceIds.mapp_user_name_reg);
                EmailEdit.showMessageDialog(edit.getContext(), alert, reg);
                // Returning an empty string drops the whole inserted span, not only the matching
                // character; for example, pasting five characters with one in range inserts none
                // of them.
                return "";
            }
        }
        // null keeps the input as typed.
        return null;
    }
}
