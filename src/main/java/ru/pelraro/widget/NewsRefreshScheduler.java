/*
 * Sets a one-shot alarm that sends the news-refresh broadcast to UpdateReceiver once the given
 * delay has passed.
 */
package ru.pelraro.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import ru.pelraro.mailnews.Callback;
import ru.pelraro.mailnews.CallbackTask;

final class NewsRefreshScheduler extends CallbackTask
{

    final Context context;
    final long delayMillis;

    NewsRefreshScheduler(Context ctx, long millis){
        super(null);
        context = ctx;
        delayMillis = millis;
    }

    /**
     * The callback argument is not used; the only effect is the alarm.
     */
    public void load(Callback callback)
    {
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, (new Intent(context, UpdateReceiver.class)).setAction("ru.pelraro.mailnews.appwidget.REFRESH_NEWS"), 0);
        android.app.AlarmManager alarmmanager = (android.app.AlarmManager)context.getSystemService("alarm");
        // Cancelling the matching alarm first means a new schedule replaces any refresh still
        // pending.
        alarmmanager.cancel(pendingintent);
        // RTC alarms do not wake the device. With the one-hour delay from initialize, the trigger
        // time is now plus 3,600,000 ms plus 2 ms.
        alarmmanager.set(android.app.AlarmManager.RTC, System.currentTimeMillis() + delayMillis + 2L, pendingintent);
    }
}
