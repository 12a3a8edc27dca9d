/*
 * Sets a one-shot alarm that sends the widget-update broadcast to UpdateReceiver shortly after it
 * runs.
 */
package ru.pelraro.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ru.pelraro.mailnews.Callback;
import ru.pelraro.mailnews.CallbackTask;

final class WidgetUpdateScheduler extends CallbackTask
{

    final Context context;
    final long delayMillis;

    WidgetUpdateScheduler(Context ctx){
        super(null);
        context = ctx;
        // A fixed delay; with the extra 2 ms below, the alarm fires 2,002 ms after load.
        delayMillis = 2000;
    }

    /**
     * The callback is unused; the only effect is the alarm.
     */
    public void load(Callback callback)
    {
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, (new Intent(context, UpdateReceiver.class)).setAction("ru.pelraro.mailnews.appwidget.UPDATE_WIDGET"), 0);
        android.app.AlarmManager alarmmanager = (android.app.AlarmManager)context.getSystemService("alarm");
        // Cancelling first means only the newest pending update remains, however often this runs.
        alarmmanager.cancel(pendingintent);
        alarmmanager.set(android.app.AlarmManager.RTC, System.currentTimeMillis() + delayMillis + 2L, pendingintent);
    }
}
