/*
 * An AutoCompleteTextView that applies a custom typeface chosen by the FontView font attribute.
 * The integer is mapped through FontTextView.fontFileName and loaded from the "fonts/" path via
 * TypefaceUtil; without the attribute the default typeface stays.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import ru.pelraro.uikit.StyleableIds;
import ru.pelraro.uikit.util.TypefaceUtil;

public class FontAutoCompleteTextView extends AutoCompleteTextView {

    public FontAutoCompleteTextView(final Context context) {
        this(context, null);
    }

    public FontAutoCompleteTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public FontAutoCompleteTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = getContext().
                obtainStyledAttributes(attrs, StyleableIds.FontView);
        if (array != null) {
            // -1 marks the attribute as absent; for example, 0 becomes "fonts/Roboto-Bold.ttf".
            int fontFileType = array.getInt(StyleableIds.FontView_font, -1);
            if (fontFileType != -1) {
                setTypeface(TypefaceUtil.getTypeface(getContext(), "fonts/" + FontTextView.fontFileName(fontFileType)));
                array.recycle();
            }
        }
    }
}
