/*
 * Periodic news tick for NewsService. While at least one widget of either provider class is
 * placed, it restarts NewsService with a non-manual start. If scheduling is on and autoupdate
 * allows, it also reposts the service's update runnable 5 seconds later. Once no widgets remain,
 * it clears the scheduled flag and stops the service.
 */
package ru.pelraro.portalwidget.datamodel;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

final class NewsUpdateTask implements Runnable {
	final NewsService newsService;

	NewsUpdateTask(final NewsService newsService) {
		this.newsService = newsService;
	}

	@Override
	public final void run() {
		final AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.newsService);
		final ComponentName thisWidget = new ComponentName(this.newsService, MailRuAppWidgetProvider.class);
		final ComponentName thisWidget24 = new ComponentName(this.newsService, MailRuAppWidgetProvider24.class);

		if (NewsService.hasWidgets(thisWidget, widgetManager) || NewsService.hasWidgets(thisWidget24, widgetManager)) {
			final Intent intent = new Intent(this.newsService, NewsService.class);
			// The extra marks this start as automatic rather than user-requested.
			intent.putExtra("manual", false);
			this.newsService.startService(intent);

			final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.newsService);
			// Autoupdate counts as on when the user never set it.
			final boolean autoupdate = sharedPrefs.getBoolean("settings_news_autoupdate", true);
			if (this.newsService.scheduled && autoupdate) {
				this.newsService.handler.postDelayed(this.newsService.updateRunnable, 5000L);
			}
		} else {
			this.newsService.scheduled = false;
			this.newsService.stopSelf();
			Log.d("NewsService", "stopped");
		}
	}
}
