package ru.pelraro.portalwidget.datamodel;

import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.ap;
import com.google.analytics.tracking.android.p;

public class GoogleAnalytics {
	public static final String CATEGORY_UI_ACTION = "CATEGORY_UI_ACTION";	
	public static final String ACTION_GO_TO_NEWS = "ACTION_GO_TO_NEWS";
	public static final String CATEGORY_APP_INTERNAL_EVENTS = "CATEGORY_APP_INTERNAL_EVENTS";
	public static final String CATEGORY_APP_INTERNAL_EVENT_WIDGET_INSTALL = "CATEGORY_APP_INTERNAL_EVENT_WIDGET_INSTALL";

	public static final void event(Context context, String category, String action) {
		p.a(context).a(ap.a(category, action, null).a());
			Log.d("ru.pelraro.portalwidget.datamodel.GoogleAnalytics", "event: category: " + category + " action: " + action);
	}
	
	public static final void event(Context context, String category, String action, String value) {
		p.a(context).a(ap.a(category, action, value).a());
			Log.d("ru.pelraro.portalwidget.datamodel.GoogleAnalytics", "event: category: " + category + " action: " + action + " value: " + value);
	}
}
