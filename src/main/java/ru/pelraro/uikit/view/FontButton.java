/*
 * A Button that sets its typeface from the FontView font attribute, mapped by
 * FontTextView.fontFileName to a file under "fonts/".
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import ru.pelraro.uikit.StyleableIds;
import ru.pelraro.uikit.util.TypefaceUtil;

public class FontButton extends Button {

    /**
     * Calls the plain super constructor and reads no attributes, so the default typeface is kept.
     */
    public FontButton(final Context context) {
        super(context);
    }

    public FontButton(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public FontButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = getContext().
                obtainStyledAttributes(attrs, StyleableIds.FontView, defStyle, 0);
        if (array != null) {
            int fontFileType = array.getInt(StyleableIds.FontView_font, -1);
            if (fontFileType != -1) {
                setTypeface(TypefaceUtil.getTypeface(getContext(), "fonts/" + FontTextView.fontFileName(fontFileType)));
                array.recycle();
            }
        }

    }

}
