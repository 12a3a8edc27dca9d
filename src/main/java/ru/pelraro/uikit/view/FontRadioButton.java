/*
 * A RadioButton that sets its typeface from the FontView font attribute together with
 * android:textStyle, and keeps the text it held before state restoration.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import ru.pelraro.uikit.StyleableIds;
import ru.pelraro.uikit.util.TypefaceUtil;

public class FontRadioButton extends RadioButton {

    protected String fontPath = null;
    protected int textStyle = 0;

    public FontRadioButton(final Context context) {
        this(context, null);
    }

    public FontRadioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public FontRadioButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    private void applyAttributes(final AttributeSet attrs) {
        final TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableIds.FontView,
                android.R.attr.radioButtonStyle, 0);
        if (array != null) {
            // Read as a string and appended to "fonts/" as is, without the index mapping of
            // FontTextView.fontFileName that the other font views use.
            this.fontPath = array.getString(StyleableIds.FontView_font);
            array.recycle();
        }
        final int[] attrsArray = new int[]{
                android.R.attr.textStyle,
        };
        // A separate lookup for android:textStyle; index 0 is its only entry and 0, normal style,
        // is the default.
        final TypedArray arr = getContext().obtainStyledAttributes(attrs, attrsArray);
        if (arr != null) {
            this.textStyle = arr.getInt(0, 0); //textStyle
            arr.recycle();
        }
        // The style goes along with the typeface, so bold or italic from textStyle is kept.
        setTypeface(TypefaceUtil.getTypeface(getContext(), "fonts/" + fontPath), textStyle);
    }

    /**
     * Make setText work on {@link android.view.View#onRestoreInstanceState(android.os.Parcelable)} phase
     */
    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // The text present before restoring replaces whatever text the saved state brought back.
        final CharSequence text = getText();
        super.onRestoreInstanceState(state);
        setText(text);
    }

}
