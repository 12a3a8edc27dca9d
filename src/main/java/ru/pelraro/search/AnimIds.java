/*
 * Animation ids for sliding tab pages in and out at the right edge.
 */
package ru.pelraro.search;

import ru.pelraro.widget.R;

/**
 * Animations of the tab pages, by aapt's numbers.
 */
public final class AnimIds {

	public static final int slide_in_right = R.anim.slide_in_right;
	public static final int slide_out_right = R.anim.slide_out_right;
}
