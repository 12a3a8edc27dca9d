/*
 * Loads widget news in the background for WidgetProvider. doInBackground builds the NewsStore off
 * the main thread. onPostExecute then runs on the main thread, clears the shared loading flag,
 * copies the store's news onto the provider and redraws the provider's stored widget ids.
 */
package ru.pelraro.search.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.AsyncTask;

import ru.pelraro.search.storage.news.NewsStore;
import ru.pelraro.search.util.DebugLog;

final class WidgetUpdateTask extends AsyncTask {
	final WidgetProvider provider;
	Context context;
	AppWidgetManager appWidgetManager;
	NewsStore newsLoader;

	@Override
	protected Object doInBackground(Object[] params) {
		WidgetProvider.isLoading = true;
		newsLoader = new NewsStore(context, 0);
		return null;
	}

	@Override
	protected void onPostExecute(Object objects) {
		super.onPostExecute((Void) objects);
		DebugLog.log("MediumWidgetProvider:onPostExecute", "Stop Update potok");
		WidgetProvider.isLoading = false;
		// This step relies on doInBackground having set newsLoader; the provider's updateWidgets
		// decides how each widget is drawn.
		provider.news = newsLoader.getNews();
		provider.updateWidgets(context, appWidgetManager, provider.widgetIds, provider.news);
	}

	@Override
	protected void onProgressUpdate(Object[] objects) {
		super.onProgressUpdate((Integer[]) objects);
		DebugLog.log("MediumWidgetProvider:onProgressUpdate", "progress " + objects);
	}

	public WidgetUpdateTask(WidgetProvider t, Context c, AppWidgetManager a) {
		provider = t;
		context = c;
		appWidgetManager = a;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		DebugLog.log("MediumWidgetProvider:onPreExecute", "onPreExecute");
	}
}
