/*
 * Sends analytics events through the EasyTracker instance for the given context and echoes each
 * one to the debug log. Both overloads build the event with MapBuilder.createEvent: the shorter
 * one passes null as the third field, and the longer one passes value there.
 */
package ru.pelraro.portalwidget.datamodel;

import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class GoogleAnalytics {
	/**
	 * These strings are the category and action names that callers pass in; the widget install
	 * event uses a category constant as its action.
	 */
	public static final String CATEGORY_UI_ACTION = "CATEGORY_UI_ACTION";	
	public static final String ACTION_GO_TO_NEWS = "ACTION_GO_TO_NEWS";
	public static final String CATEGORY_APP_INTERNAL_EVENTS = "CATEGORY_APP_INTERNAL_EVENTS";
	public static final String CATEGORY_APP_INTERNAL_EVENT_WIDGET_INSTALL = "CATEGORY_APP_INTERNAL_EVENT_WIDGET_INSTALL";

	public static final void event(Context context, String category, String action) {
		EasyTracker.getInstance(context).send(MapBuilder.createEvent(category, action, null).build());
			Log.d("ru.pelraro.portalwidget.datamodel.GoogleAnalytics", "event: category: " + category + " action: " + action);
	}
	
	public static final void event(Context context, String category, String action, String value) {
		EasyTracker.getInstance(context).send(MapBuilder.createEvent(category, action, value).build());
			Log.d("ru.pelraro.portalwidget.datamodel.GoogleAnalytics", "event: category: " + category + " action: " + action + " value: " + value);
	}
}
