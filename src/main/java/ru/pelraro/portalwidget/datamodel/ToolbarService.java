/*
 * Keeps an ongoing notification with a custom toolbar layout shown or hidden. The "command" extra
 * decides, or, when there is none, the show-toolbar preference. "show" builds the RemoteViews,
 * routes each click through StatisticsWorkaroundActivity actions so taps are recorded, fills in
 * weather from DataBase and posts the notification under NOTIFICATION_ID. "hide" cancels that
 * notification and stops the service. The NotificationManager is fetched on the first command and
 * reused afterwards.
 */
package ru.pelraro.portalwidget.datamodel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.List;

import ru.pelraro.portalwidget.datamodel.informer.Informer;
import ru.pelraro.portalwidget.datamodel.informer.Weather;
import ru.pelraro.widget.R;

public class ToolbarService extends Service {
	/**
	 * This one fixed id lets each "show" replace the previous toolbar and lets "hide" cancel it.
	 */
	public static final int NOTIFICATION_ID = 1;
	
	private NotificationManager notificationManager;
	
	@Override
	public IBinder onBind(Intent intent) {
		// The service only works through start commands, so binding is refused.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (notificationManager == null) {
			this.notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		}

		// A null intent, as when the system restarts a sticky service, carries no command, so the
		// preference decides.
		String command = intent != null ? intent.getStringExtra("command") : null;
		
		if (command == null) {
			final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
			final boolean show = sp.getBoolean("settings_show_toolbar", false);
			command = show ? "show" : "hide";
		}
		
		if (command != null) {
			if (command.equals("show")) {
				try {
					RemoteViews views = new RemoteViews(getPackageName(), R.layout.toolbar);
	
					// openning search page by clicking on toolbars middle part
					Intent searchIntent = new Intent(this, StatisticsWorkaroundActivity.class);
					searchIntent.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_SEARCH");
					searchIntent.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_SEARCH"));
					// Every PendingIntent here uses request code 0, so the distinct action and
					// data keep each click target its own PendingIntent.
					searchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					views.setOnClickPendingIntent(R.id.toolbar_search_hint,
						PendingIntent.getActivity(this, 0, searchIntent, PendingIntent.FLAG_UPDATE_CURRENT));
	
					// openning mail page by clicking on mail logo
					try {
						// The launch intent serves only as a test that the mail app is installed.
						// The click goes through the workaround activity, which records the tap
						// and then launches the app.
						Intent mailIntent = getPackageManager().getLaunchIntentForPackage("ru.pelraro.mailapp");
						if (mailIntent != null) {
							views.setViewVisibility(R.id.mail_image, View.VISIBLE);
							mailIntent = new Intent(this, StatisticsWorkaroundActivity.class);
							mailIntent.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_MAIL");
							mailIntent.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_MAIL"));
							mailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							views.setOnClickPendingIntent(R.id.mail_image,
								PendingIntent.getActivity(this, 0, mailIntent, PendingIntent.FLAG_UPDATE_CURRENT));
						} else {
							views.setViewVisibility(R.id.mail_image, View.GONE);
						}
					} catch (Exception e) {
						views.setViewVisibility(R.id.mail_image, View.GONE);
						e.printStackTrace();
					}

					// openning weather page by clicking in weather text
					Informer informer = DataBase.getInformer(this);
					if (informer != null) {
						List<Weather> weather = informer.informerData.weather;
						if (weather != null && weather.size() > 0) {
							Weather curWeather = weather.get(0);
							views.setTextViewText(R.id.degree, curWeather.degree + "\u00B0");
							Bitmap weatherBitmap = DataBase.getCacheBitmapByUrl(this, curWeather.imageUrl);
							if (weatherBitmap != null) {
								views.setImageViewBitmap(R.id.weather_image, weatherBitmap);
							}
						}

						if (weather != null && weather.size() > 1) {
							views.setTextViewText(R.id.degree_next, weather.get(1).degree + "\u00B0");
						}
						views.setOnClickPendingIntent(R.id.weather_layuout,
								StatisticsWorkaroundActivity.getWeatherIntent(this, informer));
					}

					// notification bitmap
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						final int width = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_width);
						final int height = getResources().getDimensionPixelSize(android.R.dimen.notification_large_icon_height);
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.notification_mail_logo);
						if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
							// For example, a 128x128 logo in a 64x64 slot gives scale min(0.5,
							// 0.5) = 0.5, and so 64x64. The aspect ratio is kept, and logos that
							// already fit leave the layout's own image in place.
							float scale = Math.min((float)height / bitmap.getHeight(), (float)width / bitmap.getWidth());
							bitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * scale),
									(int)(bitmap.getHeight() * scale), true);
							views.setImageViewBitmap(R.id.mail_image_bitmap, bitmap);
						}
					}

					// tapping the notification brings the search screen to the front
					Intent i = new Intent().setClassName(this, "ru.pelraro.search.MainActivity");
					// Tapping the notification body opens the search screen, with
					// FLAG_ACTIVITY_CLEAR_TOP clearing activities above it when it is already in
					// the task.
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, 0);				
	
					Notification notification = new Notification(R.drawable.notification_icon_mail_logo, getString(R.string.app_name), System.currentTimeMillis());
					notification.contentIntent = contentIntent;
					notification.contentView = views;
					// FLAG_ONGOING_EVENT keeps the toolbar from being removed by clearing
					// notifications.
					notification.flags |= Notification.FLAG_ONGOING_EVENT;
					
					try {
						notificationManager.notify(NOTIFICATION_ID, notification);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					
					// After a show, START_STICKY has the system restart the service with a null
					// intent, which re-reads the preference. An IOException while building skips
					// the notification and falls through to the final return.
					return Service.START_STICKY;
				} catch (IOException e) {}
			} else if (command.equals("hide")) {
				// The notification is cancelled before stopSelf, so the toolbar goes away even if
				// the service is started again later.
				this.notificationManager.cancel(NOTIFICATION_ID);
				this.stopSelf();
				
				return Service.START_STICKY_COMPATIBILITY;
			}
		}
		
		return Service.START_STICKY_COMPATIBILITY;
	}
}
