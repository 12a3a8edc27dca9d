/*
 * Saves an install referrer delivered by broadcast and passes it on to AdmanTracker.
 */
package ru.pelraro.android.adman;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public final class AdmanReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// getStringExtra() returns null when the intent carries no extras, which is handled
		// below.
		String referrer = intent.getStringExtra("referrer");
		Log.d("adman", "referrer:" + referrer);
		if (referrer != null) {
			// Locks the same monitor as AdmanTracker's static synchronized methods. Setting
			// firstStart to false makes a later setup treat the install as not yet tracked.
			synchronized (AdmanTracker.class) {
				SharedPreferences.Editor editor = context.getSharedPreferences("adman_prefs", Context.MODE_PRIVATE).edit();
				editor.putString("referrer", referrer);
				editor.putBoolean("firstStart", false);
				editor.commit();
				
				AdmanTracker.onReferrerReceived(referrer);
			}
		}
	}

}
