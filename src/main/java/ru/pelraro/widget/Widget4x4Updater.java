/*
 * Widget updater that applies a fresh 4x4 layout, with no further view changes, to all given
 * widget ids in one AppWidgetManager call.
 */
package ru.pelraro.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import ru.pelraro.resources2.LayoutIds;

public final class Widget4x4Updater extends AppWidgetBase
{
    public Widget4x4Updater(Class<?> aClass)
    {
        super(aClass);
    }

    @Override
    public final void updateWidgets(int[] aAppWidgetIds)
    {
        Context context = this.context;
        // Skipped when no context is set or no ids are given.
        if (context != null && aAppWidgetIds.length != 0)
        {
            RemoteViews rv = new RemoteViews(context.getPackageName(), LayoutIds.widget_layout_4x4);
            AppWidgetManager.getInstance(context).updateAppWidget(aAppWidgetIds, rv);
        }
    }
}
