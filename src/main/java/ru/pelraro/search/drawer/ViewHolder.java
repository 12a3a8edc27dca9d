/*
 * Caches a text row's label and icon views; MenuAdapter keeps it in the row's tag.
 */
package ru.pelraro.search.drawer;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public TextView  label;
    public ImageView icon;

    ViewHolder() {
    }
}
