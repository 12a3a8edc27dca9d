/*
 * Draws home-screen widgets with text and voice search entry points plus rows of news tiles,
 * coloured from each widget's saved settings. onUpdate records the widget ids, starts a background
 * news load and draws at once with the news this instance already holds. When the load finishes,
 * the task stores the news on this instance and calls updateWidgets again, which is empty in this
 * class. Resize events set how many news rows a widget shows, and deletion removes its stored
 * settings.
 */
package ru.pelraro.search.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.search.DrawableIds;
import ru.pelraro.search.Layout;
import ru.pelraro.search.MainActivity;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.storage.news.NewsItem;
import ru.pelraro.search.storage.news.NewsStore;
import ru.pelraro.search.storage.widget.WidgetSettings;
import ru.pelraro.search.util.AnalyticsTracker;
import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.util.NewsImageCache;

public class WidgetProvider extends AppWidgetProvider {

	public final String tag = "MediumWidgetProvider";
	/**
	 * Shared by every provider instance and the update task. It starts true, and the task sets it
	 * false when a load completes.
	 */
	public static boolean isLoading = true;
	private static Integer newsPerRow = 3;
	int[] widgetIds;
	public List<NewsItem> news = new ArrayList<NewsItem>();
	private WidgetUpdateTask updateTask;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		DebugLog.log(tag, "onUpdate");
		// These ids are stored before the task starts because onPostExecute reads them to redraw.
		widgetIds = appWidgetIds;
		updateTask = new WidgetUpdateTask(this, context, appWidgetManager);
		updateTask.execute(new String[0]);
		// This first draw runs before the load finishes, using this instance's news list, which is
		// empty for a fresh instance.
		updateWidgets(context, appWidgetManager, appWidgetIds, news);
	}

	public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, List<NewsItem> items) {
	}

	public static void updateWidgetForId(Context context,
	                                     AppWidgetManager appWidgetManager, int widgetId, List<NewsItem> items) {
		DebugLog.log("MediumWidgetProvider", "updateWidgetForId");
		RemoteViews rViews = new RemoteViews(context.getPackageName(), Layout.search_widget);
		WidgetSettings prefs = new WidgetSettings(widgetId, context);
		int color = Color.parseColor(prefs.getColor());
		Intent textSearchIntent = new Intent(context, MainActivity.class);
		textSearchIntent.putExtra("element", "TEXT_SEARCH");
		// Distinct data URIs keep the text and voice PendingIntents separate. With request code 0
		// and flags 0, intents differing only in extras would yield one PendingIntent carrying the
		// first extras.
		textSearchIntent.setData(Uri.parse("TEXT_SEARCH"));
		PendingIntent widgetTextPendingIntent = PendingIntent.getActivity(context, 0,
				textSearchIntent, 0);
		rViews.setOnClickPendingIntent(ViewIds.query, widgetTextPendingIntent);
		textSearchIntent.putExtra("element", "SPEAK_SEARCH");
		textSearchIntent.setData(Uri.parse("SPEAK_SEARCH"));
		PendingIntent widgeSpeakPendingIntent = PendingIntent.getActivity(context, 0,
				textSearchIntent, 0);
		rViews.setOnClickPendingIntent(ViewIds.speakBtn, widgeSpeakPendingIntent);
		rViews.setInt(ViewIds.wrapperWidget, "setBackgroundColor", color);
		// This is a plain mean of red, green and blue that ignores alpha. #99FFFFFF gives 255,
		// which is above 200, so the dark voice icon is used on light backgrounds.
		int averageColor = (Color.red(color) + Color.green(color) + Color.blue(color)) / 3;
		if (averageColor > 200) {
			rViews.setImageViewResource(ViewIds.speakBtn, DrawableIds.voice_icon_dark);
		}
		rViews.removeAllViews(ViewIds.news);
		// A news setting of 0 hides the news area. Otherwise a placeholder is added: a loading
		// view when a load is flagged and items exist, or else the no-data message.
		if (prefs.getNews() != 0) {
			int widgetColor = Color.parseColor(prefs.getColor());
			RemoteViews message = null;
			if (isLoading && (items != null && items.size() > 0)) {
				message = new RemoteViews(context.getPackageName(), Layout.search_loading);
			} else {
				int redval = Color.red(widgetColor);
				int greenval = Color.green(widgetColor);
				int blueval = Color.blue(widgetColor);
				averageColor = (redval + greenval + blueval) / 3;
				message = new RemoteViews(context.getPackageName(),
						Layout.search_widget_message);
				message.setTextViewText(ViewIds.message, "Нет данных");
				message.setInt(ViewIds.wrap_message, "setBackgroundColor", widgetColor);
				if (averageColor > 200) {
					message.setTextColor(ViewIds.message, Color.parseColor("#000000"));
				}
			}
			rViews.addView(ViewIds.news, message);
			rViews.setViewVisibility(ViewIds.news, View.VISIBLE);
		} else {
			rViews.setViewVisibility(ViewIds.news, View.INVISIBLE);
		}
		// buildNewsViews clears the news area again whenever items is non-empty, so the
		// placeholder added above stays only for a null or empty list.
		rViews = buildNewsViews(context, prefs, items, rViews);
		appWidgetManager.updateAppWidget(widgetId, rViews);
	}

	/**
	 * Fills the news area with rows of newsPerRow tiles and stops once the saved number of rows is
	 * full. With 7 items and a setting of 2, tiles 1 to 3 and 4 to 6 fill two rows, and the
	 * seventh tile reaches the limit and ends the loop.
	 */
	private static RemoteViews buildNewsViews(Context context, WidgetSettings prefs,
	                                          List<NewsItem> items, RemoteViews rViews) {
		DebugLog.log("MediumWidgetProvider", "viewNews");
		int newsCount = 0;
		int rowCount = 0;
		if (items != null && items.size() > 0) {
			RemoteViews newsRow = new RemoteViews(context.getPackageName(), Layout.search_widget_news_row);
			Intent textSearchIntent = new Intent(context, MainActivity.class);
			rViews.removeAllViews(ViewIds.news);
			for (NewsItem item : items) {
				if (newsCount % newsPerRow == 0) {
					// This limit is checked only when a new row would start, so a setting of 0
					// adds no tiles at all.
					if (rowCount == prefs.getNews()) {
						break;
					}
					newsRow = new RemoteViews(context.getPackageName(),
							Layout.search_widget_news_row);
					rViews.addView(ViewIds.news, newsRow);
					rowCount++;
				}
				newsCount++;
				RemoteViews newsItem = new RemoteViews(context.getPackageName(),
						Layout.search_widget_news_item);
				int widgetColor = Color.parseColor(prefs.getColor());
				int redval = Color.red(widgetColor);
				int greenval = Color.green(widgetColor);
				int blueval = Color.blue(widgetColor);
				int averageColor = (redval + greenval + blueval) / 3;
				newsItem.setInt(ViewIds.news_item, "setBackgroundColor", widgetColor);
				if (averageColor > 200) {
					newsItem.setTextColor(ViewIds.news_text, Color.parseColor("#000000"));
				}
				textSearchIntent.putExtra("query", item.getQuery());
				// Using the query as the data URI gives each tile its own PendingIntent despite
				// the shared intent object and request code; tiles with equal queries share one.
				textSearchIntent.setData(Uri.parse(item.getQuery()));
				PendingIntent widgetTextPendingIntent = PendingIntent.getActivity(context, 0,
						textSearchIntent, 0);
				newsItem.setOnClickPendingIntent(ViewIds.news_item, widgetTextPendingIntent);
				Bitmap image = NewsImageCache.loadImage(context, item.getImageName());
				if (image != null) {
					newsItem.setImageViewBitmap(ViewIds.news_img, image);
				}
				newsItem.setTextViewText(ViewIds.news_text, item.getTitle());
				newsRow.addView(ViewIds.news_row, newsItem);
			}
		}
		return rViews;
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		DebugLog.log("MediumWidgetProvider", "onDisabled");
	}

	@Override
	public void onDeleted(Context context, int[] mAppWidgetIds) {
		super.onDeleted(context, mAppWidgetIds);
		DebugLog.log("MediumWidgetProvider", "onDeleted");
		// Each removed widget loses its stored settings and is reported to analytics separately.
		for (int i = 0; i < mAppWidgetIds.length; i++) {
			int appWidgetId = mAppWidgetIds[i];
			WidgetSettings prefs = new WidgetSettings(appWidgetId, context);
			prefs.deleteSettings();
			AnalyticsTracker tracker = new AnalyticsTracker(context);
			tracker.initTracker();
			tracker.trackWidgetDeleted();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DebugLog.log("MediumWidgetProvider", "onReceive");
		// For this resize broadcast, the spans are converted to sizes at 74 per cell and passed to
		// onAppWidgetOptionsChanged. spanY 3 gives 222 for two news rows, spanY 2 gives 148 for
		// one row, and spanY 1 gives 74 for none.
		if (intent.getAction().contentEquals("com.sec.android.widgetapp.APPWIDGET_RESIZE")) {
			DebugLog.log("MediumWidgetProvider", "handleTouchWiz: " + intent);
			AppWidgetManager mgr = AppWidgetManager.getInstance(context);
			Bundle extras = new Bundle();
			int widgetId = 0;
			int spanX = 0;
			int spanY = 0;
			widgetId = intent.getIntExtra("widgetId", 0);
			spanX = intent.getIntExtra("widgetspanx", 0);
			spanY = intent.getIntExtra("widgetspany", 0);
			if (widgetId > 0 && spanX > 0 && spanY > 0) {
				extras.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, (spanY * 74));
				extras.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, (spanX * 74));
			}
			widgetId = intent.getIntExtra("widgetId", 0);
			// A missing or non-positive id or span leaves the bundle empty, so nothing is changed.
			if (!extras.isEmpty()) {
				onAppWidgetOptionsChanged(context, mgr, widgetId, extras);
			}
		}
		if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)) {
			DebugLog.log("MediumWidgetProvider", "APPWIDGET_UPDATE_OPTIONS");
		}
		// The base provider still runs for every broadcast, so the standard widget actions reach
		// onUpdate, onDeleted and the other callbacks.
		super.onReceive(context, intent);
	}

	@Override
	public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager,
	                                      int appWidgetId, Bundle newOptions) {
		DebugLog.log("MediumWidgetProvider", "onAppWidgetOptionsChanged: " + appWidgetId);
		WidgetSettings prefs = new WidgetSettings(appWidgetId, context);
		// The minimum height picks the number of news rows: above 180 gives 2, 111 to 180 gives 1,
		// and anything else gives 0. The widget is then redrawn from a new NewsStore.
		if (newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) > 180) {
			prefs.setNews(2);
		} else if (newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT) > 110) {
			prefs.setNews(1);
		} else {
			prefs.setNews(0);
		}
		NewsStore ns = new NewsStore(context, -1);
		updateWidgetForId(context, appWidgetManager, appWidgetId, ns.getNews());
	}

}
