/*
 * Caches a suggestion row's child views so recycled rows skip findViewById.
 */
package ru.pelraro.search.customviews;

import android.widget.ImageView;
import android.widget.TextView;

final class SuggestViewHolder {
	public TextView label;
	public ImageView icon;
	public ImageView musIcon;
}
