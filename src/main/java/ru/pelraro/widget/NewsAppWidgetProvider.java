/*
 * Makes sure the widget data exists before handling any update or broadcast, then turns the
 * widget's own tap actions into broadcasts for the news app. An article action carries its numeric
 * id as a suffix of the action name; the weather action carries the place stored in
 * WidgetDataStore.
 */
package ru.pelraro.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

/**
 * Base of the news widget's provider: starts the widget's data with its first widget, and opens
 * the article or the weather that a tap on the widget asks for in the news app, or tells that the
 * news app is not installed.
 */
public class NewsAppWidgetProvider extends AppWidgetProvider implements DataFields {

	/** Starts the widget's data and preferences once; the settings screens need them too. */
	public static void start(Context context) {
		// NewsDataManager.instance serves as the sign that initialization already ran. The
		// application context is passed rather than the receiver's short-lived one.
		if (NewsDataManager.instance == null) {
			WidgetDataStore.initialize(context.getApplicationContext());
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		start(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Runs before the action is read, because both branches read NewsDataManager.instance or
		// WidgetDataStore.instance.
		start(context);
		final String action = intent.getAction();
		if (action != null && action.startsWith("ACTION_RUN_ARTICLE_")) {
			// Example: the action ACTION_RUN_ARTICLE_42 gives id 42. A suffix that is not a number
			// throws NumberFormatException out of onReceive.
			final long id = Long.parseLong(action.substring("ACTION_RUN_ARTICLE_".length()));
			// The broadcast goes out only when sendArticles returns true. The weather branch asks
			// with id 0.
			if (AppWidgetBase.sendArticles(context, id)) {
				context.sendBroadcast(new Intent(ACTION_RUN_ARTICLE).putExtra(EXTRA_ID, id)
						.putExtra(EXTRA_ARTICLES, NewsDataManager.instance.findNewsById(id)));
			}
		} else if ("ACTION_RUN_WEATHER".equals(action)) {
			if (AppWidgetBase.sendArticles(context, 0)) {
				context.sendBroadcast(new Intent(ACTION_RUN_WEATHER)
						.putExtra(EXTRA_GEO_ID, WidgetDataStore.instance.geoId)
						.putExtra(EXTRA_GEO_CITY, WidgetDataStore.instance.geoName));
			}
		}
		// Called last, so AppWidgetProvider still routes its standard actions, such as updates to
		// onUpdate.
		super.onReceive(context, intent);
	}
}
