/*
 * An EditText that reads the FontView font attribute, applies the matching typeface while being
 * built and remembers its path so applyFont can set it again later. The public static loader does
 * the reading for any TextView it is given.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import ru.pelraro.uikit.StyleableIds;
import ru.pelraro.uikit.util.TypefaceUtil;

public class FontEditText extends EditText {

    private String fontPath;

    public FontEditText(final Context context) {
        this(context, null);
    }

    public FontEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        fontPath = loadFontFromAttributes(getContext(), this, attrs);
    }

    public FontEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        fontPath = loadFontFromAttributes(getContext(), this, attrs);
    }

    public final void applyFont() {
        // Does nothing when no font attribute was found, since the stored path is then null.
        if (!TextUtils.isEmpty(fontPath)) {
            setTypeface(TypefaceUtil.getTypeface(getContext(), fontPath));
        }
    }

    public static String loadFontFromAttributes(Context context, TextView textView, AttributeSet attrs) {
        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.FontView,
                android.R.attr.editTextStyle, 0);
        if (array != null) {
            final int fontFileType = array.getInt(StyleableIds.FontView_font, -1);
            if (fontFileType != -1) {
                // Example: a value of 3 gives "fonts/Roboto-Light.ttf".
                final String fontPath = "fonts/" + FontTextView.fontFileName(fontFileType);
                textView.setTypeface(TypefaceUtil.getTypeface(context, fontPath));
                array.recycle();
                return fontPath;
            }
        }
        return null;
    }

}
