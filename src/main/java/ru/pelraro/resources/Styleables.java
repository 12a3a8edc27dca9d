/*
 * Re-exports the RegView attribute set together with the index of each attribute in it.
 */
package ru.pelraro.resources;

import ru.pelraro.widget.R;

/**
 * The attributes of the registration form's rows, as aapt numbers them.
 */
public final class Styleables {
    public static final int[] RegView = R.styleable.RegView;
    /**
     * Each index is valid only for a TypedArray obtained with the RegView array.
     */
    public static final int RegView_labelText = R.styleable.RegView_labelText;
    public static final int RegView_regLayout = R.styleable.RegView_regLayout;
    /**
     * The android_ entries index platform attributes that RegView reads from the same TypedArray
     * as its own.
     */
    public static final int RegView_android_background = R.styleable.RegView_android_background;
    public static final int RegView_android_minHeight = R.styleable.RegView_android_minHeight;
    public static final int RegView_android_gravity = R.styleable.RegView_android_gravity;

    private Styleables() {
    }
}
