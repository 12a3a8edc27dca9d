/*
 * Receives the two alarm broadcasts that the widget code schedules, and offers static helpers to
 * schedule them. The refresh action runs WidgetDataStore.initialize, which loads news again; the
 * update action only redraws widgets.
 */
package ru.pelraro.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UpdateReceiver extends BroadcastReceiver
{

    public void onReceive(Context ctx, Intent intent)
    {
        // Actions are compared exactly, and any other action is ignored.
        if("ru.pelraro.mailnews.appwidget.REFRESH_NEWS".equals(intent.getAction()))
            WidgetDataStore.initialize(ctx);
        if("ru.pelraro.mailnews.appwidget.UPDATE_WIDGET".equals(intent.getAction()))
            WidgetDataStore.refreshWidgets(ctx);
    }

    public static void scheduleNewsRefresh(Context ctx, long millis){
        // The scheduler's alarm later sends the refresh action back to this receiver.
        new NewsRefreshScheduler(ctx, millis).execute();
    }

    public static void scheduleWidgetUpdate(Context ctx)
    {
        new WidgetUpdateScheduler(ctx).execute();
    }
}
