/*
 * Redraws each given widget after forcing its stored news setting to 2, then hands it and the
 * passed items to the inherited per-widget update.
 */
package ru.pelraro.search.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import java.util.List;

import ru.pelraro.search.MediumWidgetProvider;
import ru.pelraro.search.storage.news.NewsItem;
import ru.pelraro.search.storage.widget.WidgetSettings;
import ru.pelraro.search.util.DebugLog;

public class LargeWidgetProvider extends MediumWidgetProvider {
	@Override
	public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, List<NewsItem> items) {
		DebugLog.log(tag, "updateAppWidget");
		for (int widgetId : appWidgetIds) {
			new WidgetSettings(widgetId, context).setNews(2);
			updateWidgetForId(context, appWidgetManager, widgetId, items);
		}
	}
}
