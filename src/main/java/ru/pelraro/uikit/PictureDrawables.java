/*
 * Holds one drawable id from the widget module's R; the private constructor blocks instances.
 */
package ru.pelraro.uikit;

import ru.pelraro.widget.R;

/**
 * The picture behind the sign-in screens.
 */
public final class PictureDrawables {
    public static final int picture_background = R.drawable.picture_background;

    private PictureDrawables() {
    }
}
