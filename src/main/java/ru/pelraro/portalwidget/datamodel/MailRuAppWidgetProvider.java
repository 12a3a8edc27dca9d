/*
 * Home-screen widget provider that schedules the periodic download service, records a one-time
 * install event per provider class, and turns the widget's button broadcasts into activity
 * launches, service starts or view changes. onUpdate owns the repeating alarm, and onDeleted and
 * onDisabled cancel it with an equal PendingIntent and re-arm the first-run flag. onReceive checks
 * its custom action strings first and then hands every intent to the base class, which routes the
 * standard widget broadcasts to onUpdate, onDeleted and onDisabled. Subclasses override
 * getDescription so the install event is tagged with their own size.
 */
package ru.pelraro.portalwidget.datamodel;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.Locale;

import ru.pelraro.portalwidget.networking.serverapi.MailRuPortalWidgetApi;
import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.widget.AppWidgetBase.NewsEntry;
import ru.pelraro.widget.R;

public class MailRuAppWidgetProvider extends AppWidgetProvider  {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) { // interval of widget updating
		// The period is stored as a string of milliseconds and parsed here. The default 3600000
		// gives one run per hour, and a value that is not a whole number makes Integer.valueOf
		// throw before anything is scheduled.
		int interval = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("settings_update_period", "3600000"));
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(context, DownloadInformerService.class);
		// This uses request code 0, flags 0 and an intent that names only the service. onDeleted
		// and onDisabled build an equal PendingIntent, which is what lets their cancel calls find
		// this alarm.
		PendingIntent pi = PendingIntent.getService(context, 0, i, 0);
		// A period of 0 means no schedule: any existing alarm is cancelled and the service is
		// started once right away, so the widget still gets one refresh.
		if (interval == 0) {
			am.cancel(pi);
			context.startService(i);
		} else {
			// The first run fires at once and then every interval ms. RTC does not wake a sleeping
			// device, so due runs wait until it is awake. Calling this on every update replaces
			// the previous alarm for the same PendingIntent.
			am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), interval, pi);
		}

		// The time service is sent the start command on every update, not only the first.
		Intent intent = new Intent(context, UpdateCurrentTimeService.class);
		intent.putExtra("command", "start");
		context.startService(intent);
		
		// sending event if this first appWidget start
		String key = getFirstRunPrefix() + "_first_run";
		// The key carries the class's simple name, so each provider subclass keeps its own flag
		// and reports its own install once. A missing key reads as true.
		SharedPreferences prefs = context.getSharedPreferences("settings_file", Context.MODE_PRIVATE);
		boolean first_run = prefs.getBoolean(key, true);
		if (first_run) {
			// getDescription labels the event, for example 4x4 here and 2x4 from the smaller
			// provider.
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_APP_INTERNAL_EVENTS, GoogleAnalytics.CATEGORY_APP_INTERNAL_EVENT_WIDGET_INSTALL, getDescription());
			SettingsStore.putBoolean(context, getFirstRunPrefix() + "_first_run", false);
			
			// show toolbar by default for first run
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			// Only the first run forces the toolbar on; later updates leave the user's choice
			// alone.
			editor.putBoolean("settings_show_toolbar", true);
			editor.commit();
		}
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
	
	/**
	 * Label sent with the install event; subclasses override it with their own size.
	 */
	public String getDescription() {
		return "4x4";
	}
	
	/**
	 * Uses the runtime class, so a subclass gets a distinct prefix without overriding this.
	 */
	public String getFirstRunPrefix() {
		return getClass().getSimpleName();
	}
	
	/**
	 * Builds one icon cell from the icon_bar layout, with label text from a string resource, an
	 * image resource and a counter badge.
	 */
	public static final RemoteViews getAppRemoteViews(Context context, int iconId, int titleId, int count) {
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.icon_bar);
		views.setTextViewText(R.id.icon_bar_text, context.getText(titleId));
		views.setImageViewResource(R.id.icon_bar_image, iconId);
		// Only a positive count shows the badge, so 3 shows "3". A count of 0 or below sets the
		// badge GONE so it takes no room in the layout.
		if (count > 0) {
			views.setViewVisibility(R.id.icon_bar_counter, View.VISIBLE);
			views.setTextViewText(R.id.icon_bar_counter, String.valueOf(count));
		} else {
			views.setViewVisibility(R.id.icon_bar_counter, View.GONE);
		}
		
		return views;
	}

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// The custom button actions are compared first. An action matching none of them, including
		// the standard widget broadcasts, falls through to super at the end.
		String action = intent.getAction();
		if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON")) {
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON");
			String url = intent.getStringExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON_EXTRA_URL");
			// A missing id defaults to -1, which fails the id_news > 0 test and sends the click
			// down the URL path.
			int id_news = intent.getIntExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON_EXTRA_ID", -1);
			Intent mailNewsIntent = null;
			try {
                // getLaunchIntentForPackage gives null when the news app is not installed. Any
                // exception is treated the same way and leaves mailNewsIntent null.
                mailNewsIntent = context.getPackageManager().getLaunchIntentForPackage("ru.pelraro.mailnews");
            } catch (Exception e) {
                // ignore
            }
			if (id_news > 0 && mailNewsIntent != null) {
                // With a news id and the news app installed, the article is opened by a broadcast
                // that carries the id both as extra_id and inside a NewsEntry; no URL is used.
                Intent run = new Intent("ru.pelraro.widget.ACTION_RUN_ARTICLE").putExtra("extra_id", id_news);
                NewsEntry news = new NewsEntry();
                news.id = id_news;
                run.putExtra("articles", news);
                context.sendBroadcast(run);
            } else if (url != null){
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
				String email = settings.getString("settings_account_email", null);
				String password = settings.getString("settings_account_pwd", null);
				// The OAuth activity is chosen only when both saved account fields are non-empty
				// and the link's host passes isPortalUrl. Any other link, or a missing account,
				// goes to a plain ACTION_VIEW.
				if (email != null && password != null && email.length() > 0 && password.length() > 0 && isPortalUrl(url)) {
					Intent oauthIntent = new Intent(context, OauthActivity.class);
					oauthIntent.setData(Uri.parse(url));
					oauthIntent.putExtra("url", url);
					// The receiver's context is not an activity, so every launch in this method
					// needs FLAG_ACTIVITY_NEW_TASK.
					oauthIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(oauthIntent);
				} else {
					Intent mainActivityStart = new Intent(Intent.ACTION_VIEW);
					mainActivityStart.setData(Uri.parse(url));
					mainActivityStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainActivityStart);
				}
			}
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH")) {
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH");
			boolean voice = intent.getBooleanExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH_EXTRA_VOICE", false);
			
			Intent searchActivityStart = new Intent().setClassName(context, "ru.pelraro.search.MainActivity");
			// The triggering intent is serialised into the data URI of the search launch.
			searchActivityStart.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			// The element extra is SPEAK_SEARCH only for the voice button; for text search it is
			// put as null.
			searchActivityStart.putExtra("element", voice ? "SPEAK_SEARCH" : null);                             // for voice input
			searchActivityStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(searchActivityStart);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SETTINGS")) {
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SETTINGS");
			
			Intent start = new Intent(context, Settings.class);
			start.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			start.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(start);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_WEATHER")) {
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_WEATHER");
			Intent mainActivityStart = new Intent(Intent.ACTION_VIEW);
			// The widget may supply its own forecast link as intent data; otherwise the fixed
			// forecast page is used. Either one gets the reference parameters appended.
			mainActivityStart.setData(Uri.parse(MailRuPortalWidgetApi.appendReferenceParams(context, null != intent.getData() ? intent.getData().toString() : 
					"http://forecast.portal.example/" )));
			mainActivityStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mainActivityStart);			
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_RATE")) {
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_RATE");
			Intent mainActivityStart = new Intent(Intent.ACTION_VIEW);
			mainActivityStart.setData(Uri.parse(MailRuPortalWidgetApi.appendReferenceParams(context, "http://exchange.portal.example/" )));
			mainActivityStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(mainActivityStart);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_UPDATE")) {
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_UPDATE");
			Intent updateServiceIntent = new Intent(context, DownloadInformerService.class);
			// Starts the download service directly with the manual flag, independent of the
			// repeating alarm.
			updateServiceIntent.putExtra("manual_update", true);
			updateServiceIntent.setData(Uri.parse("manual_update"));
			context.startService(updateServiceIntent);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_MAIL")) {
			// The three toolbar actions only record an analytics event; nothing is launched from
			// here.
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_MAIL");
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_SEARCH")) {
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_SEARCH");
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_WEATHER")) {
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_WEATHER");
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS")) {
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			try {
				// The last saved RemoteViews are reloaded so that only the page change is applied
				// on top. If they cannot be read, the IOException is printed and the widget is
				// left as it is.
				RemoteViews remoteViews = UpdateAppWidgetService.restoreRemoteView(context);
				boolean next = intent.getBooleanExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS_EXTRA_MORE", false);
				if (next) {
					// ViewFlipper navigation through RemoteViews needs Honeycomb or later. Older
					// releases swap the two pages by toggling the visibility of view_1 and view_2
					// instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						remoteViews.showNext(R.id.view_flipper);
					} else {
						remoteViews.setViewVisibility(R.id.view_1, View.GONE);
						remoteViews.setViewVisibility(R.id.view_2, View.VISIBLE);
					}
					GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS");
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						remoteViews.showPrevious(R.id.view_flipper);
					} else {
						remoteViews.setViewVisibility(R.id.view_1, View.VISIBLE);
						remoteViews.setViewVisibility(R.id.view_2, View.GONE);
					}
					GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_LESS_APPS");
				}

				// A partial update changes only the flipped views instead of replacing the whole
				// widget layout.
				DownloadInformerService.compatPartialyUpdateAppWidget(context, appWidgetManager, new ComponentName(context, MailRuAppWidgetProvider.class), remoteViews);

			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP")) {
			// The market URL extra is used as the package name to launch. The web URL gets the
			// reference parameters appended and is kept as the fallback.
			String appPkg = intent.getStringExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_EXTRA_MARKET_URL");
			String url = MailRuPortalWidgetApi.appendReferenceParams(context, intent.getStringExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_EXTRA_WEB_URL"));
			String appName = intent.getStringExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_EXTRA_NAME");
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP", appName);
			// Stays false unless a launch intent was found and started, so any failure, including
			// an exception, falls back to the web URL below.
			boolean havePkg = false;
			if (appPkg != null) {
				try {
					Intent appIntent = null;
					// An empty package name, or one with no launch intent, skips the start without
					// throwing.
					if (appPkg != null && appPkg.length() > 0 && (appIntent = context.getPackageManager().getLaunchIntentForPackage(appPkg)) != null) {
						context.startActivity(appIntent);
						havePkg = true;
						GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_START_APP", appName);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// fall back to the web page when the app could not be started
			if (!havePkg && url != null) {
				GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_START_WEB", appName);
				SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
				String email = settings.getString("settings_account_email", null);
				String password = settings.getString("settings_account_pwd", null);
				// Same choice as for news links: the OAuth activity for a saved account and a
				// portal host, and the browser otherwise.
				if (email != null && password != null && email.length() > 0 && password.length() > 0 && isPortalUrl(url)) {
					Intent mainActivityStart = new Intent(context, OauthActivity.class);
					mainActivityStart.setData(Uri.parse(url));
					mainActivityStart.putExtra("url", url);
					mainActivityStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainActivityStart);
				} else {
					Intent mainActivityStart = new Intent(Intent.ACTION_VIEW);
					mainActivityStart.setData(Uri.parse(url));
					mainActivityStart.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mainActivityStart);
				}
			}

		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS_MARKET")) {
			GoogleAnalytics.event(context, GoogleAnalytics.CATEGORY_UI_ACTION, "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS_MARKET");
			// Opens a store search through the market scheme rather than a web page.
			Intent startIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=PortalCorp"));
			startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startIntent);
		}
		// The base class runs for every action, so the standard update, delete and disable
		// broadcasts reach the overrides in this class.
		super.onReceive(context, intent);
	}
	
	/**
	 * Matches the portal domain itself or any subdomain of it.
	 */
	private static boolean isPortalUrl(String url) {
		String host = Uri.parse(url).getHost();
		// Relative or opaque URLs have no host and never count as portal links.
		if (host == null) {
			return false;
		}
		// The host is lowered with a fixed locale so case differences still match. The leading dot
		// in the suffix test stops a different domain that merely ends in the same letters from
		// matching.
		host = host.toLowerCase(Locale.US);
		return host.equals("portal.example") || host.endsWith(".portal.example");
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Acts only once no widget of this class remains; deleting one of several leaves the flag
		// and the alarm in place.
		if (AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getClass())).length == 0) {
			// reset first run flag
			SettingsStore.putBoolean(context, getFirstRunPrefix() + "_first_run", true);
			// stop sync
			((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getService(context, 0, new Intent(context, DownloadInformerService.class), 0));
		}

		super.onDeleted(context, appWidgetIds);
	}
	
	/**
	 * Runs when the last widget of this provider is removed and repeats the cleanup from
	 * onDeleted. Every provider class builds the same alarm PendingIntent, so cancelling it stops
	 * scheduled downloads for all of them.
	 */
	@Override
	public void onDisabled(Context context) {
		// reset first run flag
		SettingsStore.putBoolean(context, getFirstRunPrefix() + "_first_run", true);
		// stop sync
		((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getService(context, 0, new Intent(context, DownloadInformerService.class), 0));
		
		super.onDisabled(context);
	}
}
