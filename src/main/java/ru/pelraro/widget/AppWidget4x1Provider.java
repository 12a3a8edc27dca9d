/*
 * A widget provider that turns next and previous button broadcasts into entry cycling for one
 * widget slot. Update requests go to a single NewsWidget shared by all instances.
 */
package ru.pelraro.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AppWidget4x1Provider extends NewsAppWidgetProvider {
	/**
	 * Static, so the first instance builds it and every later instance reuses it.
	 */
	static NewsWidget widgetUpdater = null;

	public AppWidget4x1Provider() {
		if (widgetUpdater == null) {
			Class<?> clazz = getClass();
			widgetUpdater = new NewsWidget(clazz);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        try {
			final NewsWidget updater = widgetUpdater;
			try {
				final String msg = intent.getAction();
				if (msg != null) {
					Log.d("news_widget", "message " + msg);
					if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(msg)
						|| AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(msg))
					{
						// отдельной обработки не требуется
					}
					else if (msg.startsWith("BROADCAST_NEXT_")) {
						// Integer.decode also accepts hex and octal forms. A malformed number
						// throws and is caught below, so neither markSlotUpdating nor cycleEntry
						// runs.
						final int slotId = Integer.decode(msg.substring(15)/*length of "BROADCAST_NEXT_"*/);
						NewsWidget.markSlotUpdating(slotId);
						// The boolean selects the direction: true here, false in the previous
						// branch.
						updater.cycleEntry(slotId, context, true);
					}
					else if (msg.startsWith("BROADCAST_PREVIOUS_")) {
						final int slotId = Integer.decode(msg.substring(19)/*length of "BROADCAST_PREVIOUS_"*/);
						NewsWidget.markSlotUpdating(slotId);
						updater.cycleEntry(slotId, context, false);
					}
				}
			} catch(Throwable e) {
				e.printStackTrace();
			}
			// Runs even when the custom handling fails, because the inner catch swallows those
			// errors first.
			super.onReceive(context, intent);
        }
        catch(Throwable ex) {
            ex.printStackTrace();
        }
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds)
	{
        try {
            super.onUpdate(context, appWidgetManager, appWidgetIds);
            widgetUpdater.update(context, appWidgetIds);
        }
        catch(Throwable ex) {
            ex.printStackTrace();
        }
	}
}
