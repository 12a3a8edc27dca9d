/*
 * A TextView that switches between two typefaces and adds a highlighted drawable state, both
 * driven by one flag. The constructor reads the font and style for each mode from layout
 * attributes. setHighlighted flips the flag and asks for a drawable-state refresh.
 * onCreateDrawableState then appends the highlighted state, and the overridden
 * refreshDrawableState applies the typeface and style that match the flag. Text changes also go
 * through that refresh, so the typeface is reapplied after every setText.
 */
package ru.pelraro.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.pelraro.uikit.AttrIds;
import ru.pelraro.uikit.StyleableIds;
import ru.pelraro.uikit.util.TypefaceUtil;

public class HighlightedTextView extends TextView {
    /**
     * Null when the matching font attribute is absent; setTypeface then uses the platform default
     * with the stored style.
     */
    private Typeface highlightedTypeFace;
    private Typeface defaultTypeFace;
    private boolean highlighted = false;
    private int highlightedTypeFaceStyle = Typeface.NORMAL;
    private int defaultTypeFaceStyle = Typeface.NORMAL;

    public HighlightedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.HighlightedTextView);

        //load fonts
        TypedArray fontArr = context.obtainStyledAttributes(attrs, StyleableIds.FontView);
        if (fontArr != null) {
            highlightedTypeFace = loadFont(arr.getInt(StyleableIds.HighlightedTextView_font, -1));
            defaultTypeFace = loadFont(arr.getInt(StyleableIds.HighlightedTextView_defaultFont, -1));
            fontArr.recycle();
        }

        if (arr != null) {
            highlightedTypeFaceStyle = arr.getInt(StyleableIds.HighlightedTextView_highlightedTypeFaceStyle, Typeface.NORMAL);
            defaultTypeFaceStyle = arr.getInt(StyleableIds.HighlightedTextView_defaultTypeFaceStyle, Typeface.NORMAL);
            arr.recycle();
        }
    }

    public HighlightedTextView(Context context) {
        this(context, null);
    }

    public HighlightedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Does nothing when the value is unchanged, so repeated calls cause no extra refresh or
     * typeface reset.
     */
    public final void setHighlighted(boolean highlighted) {
        if (this.highlighted != highlighted) {
            this.highlighted = highlighted;
            refreshDrawableState();
        }
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for the highlighted state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (highlighted) {
            mergeDrawableStates(drawableState, new int[]{AttrIds.hightlighted});
        }

        return drawableState;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's constructor calls setText too, before this class's field initializers run, so
        // that first refresh sees highlighted as false and a null default typeface.
        super.setText(text, type);
        refreshDrawableState();
    }

    @Override
    public void refreshDrawableState() {
        super.refreshDrawableState();

        if (highlighted) {
            setTypeface(highlightedTypeFace, highlightedTypeFaceStyle);
        } else {
            setTypeface(defaultTypeFace, defaultTypeFaceStyle);
        }
    }

    /**
     * A handle of -1 means the attribute was absent and yields null; otherwise the file name comes
     * from FontTextView with a fonts/ prefix.
     */
    private Typeface loadFont(int fontHandle) {
        return fontHandle != -1 ? TypefaceUtil.getTypeface(getContext(), "fonts/" + FontTextView.fontFileName(fontHandle)) : null;
    }
}
