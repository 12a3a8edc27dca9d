/*
 * Screen on/off receiver that pauses NewsService polling while the display is off. On screen-off
 * it drops any queued update. On screen-on, if scheduling is active and autoupdate is on (default
 * true), it replaces any queued update with one 5 seconds later.
 */
package ru.pelraro.portalwidget.datamodel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

final class ScreenStateReceiver extends BroadcastReceiver {
	final NewsService newsService;

	ScreenStateReceiver(final NewsService newsService) {
		this.newsService = newsService;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		Log.i("[BroadcastReceiver]", "ScreenOnOffRecievier");
		// Дисплей включился
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			Log.i("[BroadcastReceiver]", "Screen ON");
			final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.newsService);
			final boolean autoupdate = sharedPrefs.getBoolean("settings_news_autoupdate", true);
			if (this.newsService.scheduled && autoupdate) {
				// Removing first keeps repeated screen-on events from queuing duplicate updates.
				this.newsService.handler.removeCallbacks(this.newsService.updateRunnable);
				this.newsService.handler.postDelayed(this.newsService.updateRunnable, 5000L);
			}
		} else {
			// Дисплей выключился
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Log.i("[BroadcastReceiver]", "Screen OFF");
				this.newsService.handler.removeCallbacks(this.newsService.updateRunnable);
			}
		}
	}
}
