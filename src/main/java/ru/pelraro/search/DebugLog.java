/*
 * Sends debug messages to Logcat when DEBUG is on and either no filter tag is set or the tag given
 * matches it.
 */
package ru.pelraro.search;

import android.util.Log;

public class DebugLog {
	private static boolean DEBUG = true;
	private static String filterTag = null;
	public static void log(String tag, String msg){
		if( (filterTag == null || filterTag == tag) && DEBUG)
			Log.d(tag, msg);
	}
	
	public static void filter(String nameTag){
		filterTag = nameTag;
	}
	
	public static boolean isDEBUG(){
		return DEBUG;
	}
}
