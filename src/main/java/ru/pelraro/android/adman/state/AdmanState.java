/*
 * One process-wide label behind the class lock; getLabel returns null until setLabel is first
 * called, and each call replaces the old value.
 */
package ru.pelraro.android.adman.state;

/**
 * The label of the ad that was started last (its section's title), shown above the ad while it is
 * expanded.
 */
public final class AdmanState {

	private static String label;

	private AdmanState() {
	}

	public static synchronized String getLabel() {
		return label;
	}

	public static synchronized void setLabel(final String label) {
		AdmanState.label = label;
	}
}
