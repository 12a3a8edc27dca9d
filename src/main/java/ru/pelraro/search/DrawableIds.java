/*
 * Copies drawable ids from the widget module's R, so the search code sets backgrounds and icons by
 * these names.
 */
package ru.pelraro.search;

import ru.pelraro.widget.R;

/**
 * Drawables the browser sets from code, by aapt's numbers.
 */
public final class DrawableIds {

	/**
	 * Each field takes the same-named R.drawable id; a drawable renamed in the resources must be
	 * renamed here as well, or the build fails.
	 */
	public static final int background_menu_item_action_bottom = R.drawable.background_menu_item_action_bottom;
	public static final int background_menu_item_action_top = R.drawable.background_menu_item_action_top;
	public static final int clear_icon = R.drawable.clear_icon;
	public static final int default_favicon = R.drawable.default_favicon;
	public static final int drawer_shadow = R.drawable.drawer_shadow;
	public static final int erase_icon = R.drawable.erase_icon;
	public static final int update_icon = R.drawable.update_icon;
	public static final int voice_icon_dark = R.drawable.voice_icon_dark;
}
