/*
 * Minute tick of UpdateCurrentTimeService. While any widget of either provider class exists, it
 * starts both widget update services with the time extra. While the service is running, it also
 * reposts itself 60 seconds later. Once no widgets remain, it clears running and stops the
 * service.
 */
package ru.pelraro.portalwidget.datamodel;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

final class TimeUpdateRunnable implements Runnable {
	final UpdateCurrentTimeService updateService;

	TimeUpdateRunnable(final UpdateCurrentTimeService updateService) {
		this.updateService = updateService;
	}

	@Override
	public final void run() {
		try {
			final AppWidgetManager widgetManager = AppWidgetManager.getInstance(this.updateService);
			final ComponentName thisWidget = new ComponentName(this.updateService, MailRuAppWidgetProvider.class);
			final ComponentName thisWidget24 = new ComponentName(this.updateService, MailRuAppWidgetProvider24.class);

			if (UpdateCurrentTimeService.hasAppWidgets(thisWidget, widgetManager)
					|| UpdateCurrentTimeService.hasAppWidgets(thisWidget24, widgetManager)) {
				final Intent updateWidget23Intent = new Intent(this.updateService, UpdateAppWidgetService.class);
				updateWidget23Intent.putExtra("time", true);
				this.updateService.startService(updateWidget23Intent);

				final Intent updateWidget24Intent = new Intent(this.updateService, UpdateAppWidgetService24.class);
				updateWidget24Intent.putExtra("time", true);
				this.updateService.startService(updateWidget24Intent);

				// Checking running lets a stop command, which clears the flag, end the loop after
				// the current tick.
				if (this.updateService.running) {
					this.updateService.handler.postDelayed(this.updateService.timeUpdater, 60000L);
				}
			} else {
				this.updateService.running = false;
				this.updateService.stopSelf();
				Log.d("UpdateCurrentTimeService", "stopped");
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
