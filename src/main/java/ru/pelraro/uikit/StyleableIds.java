/*
 * Re-exports three uikit attribute sets, FontView, HighlightedTextView and CheckableImageView,
 * each with the indexes of its attributes.
 */
package ru.pelraro.uikit;

import ru.pelraro.widget.R;

/**
 * The attribute sets of the uikit views, as aapt numbers them.
 */
public final class StyleableIds {
    public static final int[] FontView = R.styleable.FontView;
    /**
     * Each index belongs to the array declared above it; reading FontView_font from a
     * HighlightedTextView TypedArray would give the wrong slot.
     */
    public static final int FontView_font = R.styleable.FontView_font;
    public static final int FontView_hintFont = R.styleable.FontView_hintFont;
    public static final int[] HighlightedTextView = R.styleable.HighlightedTextView;
    /**
     * Its own index, separate from FontView_font although the attribute name is the same.
     */
    public static final int HighlightedTextView_font = R.styleable.HighlightedTextView_font;
    public static final int HighlightedTextView_defaultFont = R.styleable.HighlightedTextView_defaultFont;
    public static final int HighlightedTextView_highlightedTypeFaceStyle = R.styleable.HighlightedTextView_highlightedTypeFaceStyle;
    public static final int HighlightedTextView_defaultTypeFaceStyle = R.styleable.HighlightedTextView_defaultTypeFaceStyle;
    public static final int[] CheckableImageView = R.styleable.CheckableImageView;
    /**
     * The index of CheckableImageView's one attribute.
     */
    public static final int CheckableImageView_checkDrawable = R.styleable.CheckableImageView_checkDrawable;

    private StyleableIds() {
    }
}
