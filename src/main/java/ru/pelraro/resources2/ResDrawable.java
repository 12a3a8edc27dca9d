/*
 * Two drawable ids copied from the widget module's R, for code that sets them itself.
 */
package ru.pelraro.resources2;

import ru.pelraro.widget.R;

/**
 * Drawable resource ids, as aapt numbers them.
 */
public final class ResDrawable {
    public static final int main_list_selector = R.drawable.main_list_selector;
    public static final int widget_white_drawable = R.drawable.widget_white_drawable;
}
