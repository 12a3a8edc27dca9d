/*
 * Started service that drives the widgets' clock. onStartCommand begins or stops a loop of
 * TimeUpdateRunnable ticks aligned to minute boundaries, sharing handler, timeUpdater and running
 * with that runnable. updateTime writes the current time and date into a widget's RemoteViews, and
 * hasAppWidgets tells whether a provider has placed widgets.
 */
package ru.pelraro.portalwidget.datamodel;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.format.DateFormat;
import android.util.Log;
import android.widget.RemoteViews;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ru.pelraro.widget.R;

public class UpdateCurrentTimeService extends Service {

	final Handler handler = new Handler();
	final Runnable timeUpdater = new TimeUpdateRunnable(this);
	boolean running = false;

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		if (intent != null) {
			final String command = intent.getStringExtra("command");
			if ((command != null) && command.equals("start")) {
				if (!running) {
					running = true;
					// The delay reaches the next whole minute, e.g. at 12:00:42.300 it is 60000 -
					// 42300 = 17700 ms.
					handler.postDelayed(timeUpdater, 60000L - System.currentTimeMillis() % 60000L);
					Log.d("UpdateCurrentTimeService", "started");
				}
			} else {
				// Any other or missing command stops the loop.
				running = false;
				handler.removeCallbacks(timeUpdater);
			}
		} else {
			// A null intent is the sticky restart after the process was killed, so the loop
			// resumes without checking running.
			running = true;
			handler.postDelayed(timeUpdater, 60000L - System.currentTimeMillis() % 60000L);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}

	public static final void updateTime(final Context context, final RemoteViews currentView) {
		final Date date = new Date(System.currentTimeMillis());
		final String timeText = new SimpleDateFormat("HH:mm", Locale.US).format(date);
		final CharSequence dateText = DateFormat.format("E, dd MMMM", date);

		currentView.setTextViewText(R.id.time, timeText);
		currentView.setTextViewText(R.id.day, dateText);
	}

	static boolean hasAppWidgets(final ComponentName thisWidget, final AppWidgetManager appWidgetManager) {
		boolean hasWidgets;
		try {
			hasWidgets = appWidgetManager.getAppWidgetIds(thisWidget).length > 0;
		} catch (final RuntimeException e) {
			e.printStackTrace();
			// If the manager throws, widgets are assumed present, so the loop keeps going.
			hasWidgets = true;
		}
		return hasWidgets;
	}
}
