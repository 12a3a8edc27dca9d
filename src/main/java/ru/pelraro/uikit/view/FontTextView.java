/*
 * Reads font, hintFont and android:textStyle when built and applies the font typeface; while a
 * hint font is set, each text change swaps between the hint typeface for empty text and the main
 * one otherwise. setFont adds the "fonts/" prefix to the names produced by fontFileName.
 * Optionally, each size change sets the view's height to line count times line height.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.pelraro.uikit.StyleableIds;
import ru.pelraro.uikit.util.TypefaceUtil;

/**
 * A class for setting various fonts to {@link android.widget.TextView}.
 */
public class FontTextView extends TextView {
    /**
     * Holds a bare file name such as "Roboto-Bold.ttf"; the "fonts/" prefix is added only in
     * setFont.
     */
    protected String fontPath = null;
    protected String hintFontPath = null;
    protected int textStyle = 0;
    private boolean multilineHeightComputing = false;

    public FontTextView(final Context context, final AttributeSet attrs, final int defaultStyle) {
        super(context, attrs, defaultStyle);
        final TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.FontView, defaultStyle, 0);
        if (array != null) {
            final int fontFileType = array.getInt(StyleableIds.FontView_font, -1);
            if (fontFileType != -1) {
                fontPath = fontFileName(fontFileType);
            }
            final int hintFontFileType = array.getInt(StyleableIds.FontView_hintFont, -1);
            if (hintFontFileType != -1) {
                hintFontPath = fontFileName(hintFontFileType);
            }
            array.recycle();
        }
        final int[] attrsArray = new int[] {
            android.R.attr.textStyle,
        };
        final TypedArray arr = getContext().obtainStyledAttributes(attrs, attrsArray);
        if (arr != null) {
            textStyle = arr.getInt(0, 0); //textStyle
            arr.recycle();
        }
        // The hint font is not applied here; it takes effect through onTextChanged.
        setFont(fontPath, textStyle);
    }


    public FontTextView(final Context context) {
        this(context, null);
    }

    public FontTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    /**
     * Takes effect only at the next size change; the current height is not recomputed here.
     */
    public void setUseMultilineHeightComputing(final boolean multilineHeightComputing) {
        this.multilineHeightComputing = multilineHeightComputing;
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        if (hintFontPath != null) {
            // The hint font applies only when the whole text is empty.
            if (text.length() == 0) {
                setFont(hintFontPath, textStyle);
            } else {
                setFont(fontPath, textStyle);
            }
        }
    }

    private void setFont(final String fontPath, final int style) {
        setTypeface(TypefaceUtil.getTypeface(getContext(), "fonts/" + fontPath), style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (multilineHeightComputing) {
            // For example, 3 lines with a line height of 20 pixels give a height of 60.
            final int height = getLineCount() * getLineHeight();
            setHeight(height);
        }
    }

    public static String fontFileName(int fontFileType) {
        StringBuffer fontFileName = new StringBuffer();
        // Values 0 to 3 pick the Fonts constant with that ordinal, so 2 gives "Roboto-Medium.ttf";
        // anything else, such as 7 or -5, falls back to constant 1, "Roboto-Regular.ttf".
        if (fontFileType >= 0 && fontFileType < Fonts.values().length) {
            fontFileName.append(Fonts.values()[fontFileType].
                    getFontName()).append(".ttf");
        } else {
            fontFileName.append(Fonts.values()[1].
                    getFontName()).append(".ttf");
        }
        return fontFileName.toString();
    }

}
