/*
 * Writes debug lines only when enabled, and only for the filter tag when one is set. Tags are
 * compared by reference, not with equals.
 */
package ru.pelraro.search.util;

import android.util.Log;

public final class DebugLog {
	private static String filterTag = null;
	private static boolean enabled = false;

	public static void log(String tag, String msg) {
		if ((filterTag == null || filterTag == tag)
				&&
			enabled)
			Log.d(tag, msg);
	}
}
