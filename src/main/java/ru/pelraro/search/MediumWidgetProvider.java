/*
 * Widget provider whose update handler calls the inherited updateWidgetForId for every widget id
 * it receives, giving each the same news list; an empty id array does nothing.
 */
package ru.pelraro.search;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import java.util.List;

import ru.pelraro.search.storage.news.NewsItem;
import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.widget.WidgetProvider;

public class MediumWidgetProvider  extends WidgetProvider {

	@Override
	public void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, List<NewsItem> totalItems) {
		DebugLog.log("MediumWidgetProvider", "updateAppWidget");

		for (int appWidgetId : appWidgetIds) {
			updateWidgetForId(context, appWidgetManager, appWidgetId, totalItems);
		}

	}
	
}
