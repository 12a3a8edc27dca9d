/*
 * The density is 1.0 until init reads it; the synchronized methods make the written value visible
 * to readers on other threads.
 */
package ru.pelraro.android.adman.device;

import android.content.Context;

/**
 * The screen's density, used to turn the page's sizes (in dp) into pixels.
 */
public final class DisplayParams {

	private float density = 1.0f;

	public synchronized void init(final Context context) {
		density = context.getResources().getDisplayMetrics().density;
	}

	public synchronized float getDensity() {
		return density;
	}
}
