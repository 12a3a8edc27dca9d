/*
 * An activity with no screen of its own, used as the click target of widget and toolbar
 * PendingIntents. onStart matches the intent action, records an analytics event and then either
 * builds one target intent or does the work itself: starting the download service for a manual
 * update, flipping the widget page or broadcasting an article id. The target may be an installed
 * app, a browser view, OauthActivity, Settings or the search screen, and it is started at the end.
 * isMailRuHost decides whether stored account credentials send a web URL through OauthActivity.
 * getWeatherIntent builds the PendingIntent that feeds the GO_WEATHER branch, and
 * StatisticsFinishRunnable is posted 150 ms after each start.
 */
package ru.pelraro.portalwidget.datamodel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import ru.pelraro.portalwidget.datamodel.informer.Informer;
import ru.pelraro.portalwidget.datamodel.informer.Weather;
import ru.pelraro.portalwidget.networking.serverapi.MailRuPortalWidgetApi;
import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.widget.AppWidgetBase;
import ru.pelraro.widget.R;

public class StatisticsWorkaroundActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * The routing runs in onStart, not onCreate, so it runs again whenever the activity is started
	 * anew, not only when it is created.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onStart() {
		super.onStart();
		
		// appIntent stays null for branches that do their work directly, such as the update,
		// widget-page and article-broadcast cases, or that find nothing to launch, so the final
		// block starts nothing.
		Intent appIntent = null; 
		 
		String action = getIntent().getAction();
		Intent intent = getIntent();
		
		Log.d("StatisticWorkaround", intent.toString());
		
		if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_MAIL")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_MAIL");
			// The launch intent is null when that package is not installed, and then this tap
			// opens nothing.
			appIntent = getPackageManager().getLaunchIntentForPackage("ru.pelraro.mailapp");
			if (appIntent != null) {
				appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_SEARCH")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_SEARCH");
			// The search screen is named by class inside this app's own package context, so it
			// resolves only if that class is part of this package.
			appIntent = new Intent().setClassName(this, "ru.pelraro.search.MainActivity");
			appIntent.putExtra("toolbar", true);
			appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_WEATHER")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_WEATHER");
			appIntent = new Intent(Intent.ACTION_VIEW);
			// The incoming data URI, or the fixed weather page when there is none, is passed
			// through appendReferenceParams before it is parsed.
			appIntent.setData(Uri.parse(MailRuPortalWidgetApi.appendReferenceParams(this,
					intent.getData() != null ? intent.getData().toString() : "http://pogoda.pelraro.ru/")));
			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON");
			String url = intent.getStringExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON_EXTRA_URL");
			// The default -1 means no article, so the broadcast path below needs an id of 1 or
			// more.
			int id = intent.getIntExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON_EXTRA_ID", -1);
			
			Intent mailNewsIntent = null;
			try {
				// Any failure in the lookup leaves mailNewsIntent null, which forces the URL path
				// below.
				mailNewsIntent = getPackageManager().getLaunchIntentForPackage("ru.pelraro.mailnews");
			} catch (Exception e) {}
			
			// With a positive id and the news app installed, the id travels twice: as "extra_id"
			// and inside a NewsEntry under "articles". No activity is started here, because
			// appIntent stays null.
			if (id > 0 && mailNewsIntent != null) {
				Intent articleIntent = new Intent("ru.pelraro.widget.ACTION_RUN_ARTICLE").putExtra("extra_id", id);

				AppWidgetBase.NewsEntry article = new AppWidgetBase.NewsEntry();
				article.id = id;

				articleIntent.putExtra("articles", article);

				sendBroadcast(articleIntent);
			} else {
				if (url != null) {
					final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
					String email = preferences.getString("settings_account_email", null);
					String password = preferences.getString("settings_account_pwd", null);

					// Both credentials must be non-empty and the host must pass isMailRuHost. For
					// example, stored credentials with a URL on another domain still take the
					// plain ACTION_VIEW path.
					boolean needAuth = email != null && password != null && email.length() > 0 && password.length() > 0
							&& isMailRuHost(url);
					
					if (needAuth) {
						// trying to start OauthActivity
						Intent i = new Intent(this, OauthActivity.class);
						i.setData(Uri.parse(url));
						i.putExtra("url", url);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.startActivity(i);
						// The page is started at once, and the news app launch intent is started
						// second by the final block, or not at all when it is null.
						appIntent = mailNewsIntent;
					} else {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						this.startActivity(i);
						appIntent = mailNewsIntent;
					}
				} else {
					// With no URL and no article id, the tap only opens the news app, if it is
					// installed.
					appIntent = mailNewsIntent;
				}
			}
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH");
			boolean voice = intent.getBooleanExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH_EXTRA_VOICE", false);
						
			appIntent = new Intent().setClassName(this, "ru.pelraro.search.MainActivity");
			// The incoming intent, serialized with URI_INTENT_SCHEME, becomes the data of the
			// search intent, and "element" is set to a value only for voice search.
			appIntent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			appIntent.putExtra("element", voice ? "SPEAK_SEARCH" : null);
			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SETTINGS")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SETTINGS");
			appIntent = new Intent(this, Settings.class);			
			appIntent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_WEATHER")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_WEATHER");
			appIntent = new Intent(Intent.ACTION_VIEW);
			appIntent.setData(Uri.parse(MailRuPortalWidgetApi.appendReferenceParams(this,
					intent.getData() != null ? intent.getData().toString() : "http://pogoda.pelraro.ru/")));
			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_RATE")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_RATE");
			appIntent = new Intent(Intent.ACTION_VIEW);
			appIntent.setData(Uri.parse(MailRuPortalWidgetApi.appendReferenceParams(this, "http://rate.pelraro.ru/")));
			appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_UPDATE")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_UPDATE");
			// A manual update starts DownloadInformerService with both the "manual_update" extra
			// and matching data, and leaves appIntent null.
			Intent serviceIntent = new Intent(this, DownloadInformerService.class);
			serviceIntent.putExtra("manual_update", true);
			serviceIntent.setData(Uri.parse("manual_update"));
			startService(serviceIntent);
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_MAIL")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_MAIL");
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_SEARCH")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_SEARCH");
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_WEATHER")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TOOLBAR_WEATHER");
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS")) {
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS");
			
			AppWidgetManager manager = AppWidgetManager.getInstance(this);
			try {
				// An IOException from restoreRemoteView skips the page switch entirely and is only
				// printed.
				RemoteViews remoteViews = UpdateAppWidgetService.restoreRemoteView(this);
				
				boolean more = intent.getBooleanExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS_EXTRA_MORE", false);
				if (more) {
					// From HONEYCOMB on, the view_flipper is stepped forward. Older versions swap
					// the visibility of view_1 and view_2 by hand.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						remoteViews.showNext(R.id.view_flipper);
					} else {
						remoteViews.setViewVisibility(R.id.view_1, View.GONE);
						remoteViews.setViewVisibility(R.id.view_2, View.VISIBLE);
					}
				} else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
						remoteViews.showPrevious(R.id.view_flipper);
					} else {
						remoteViews.setViewVisibility(R.id.view_1, View.VISIBLE);
						remoteViews.setViewVisibility(R.id.view_2, View.GONE);
					}
				}
				
				// The changed views are pushed to widgets of the MailRuAppWidgetProvider component
				// through DownloadInformerService's compatibility helper.
				DownloadInformerService.compatPartialyUpdateAppWidget(this, manager, 
						new ComponentName(this, MailRuAppWidgetProvider.class), remoteViews);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (action.equals("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP")) {
			String marketUrl = intent.getStringExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_EXTRA_MARKET_URL"); 
			// webUrl is built from its extra before it is known whether the installed app will be
			// used.
			String webUrl = MailRuPortalWidgetApi.appendReferenceParams(this, intent.getStringExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_EXTRA_WEB_URL"));
			String appName = intent.getStringExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_EXTRA_NAME");
			GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP", appName);
			
			boolean appWasStarted = false;
			try {
				// The market extra is used as a package name. If that package is installed, its
				// launch intent becomes the target and GO_APP_START_APP is recorded. Any exception
				// here is printed and leads to the web fallback.
				if (marketUrl != null && marketUrl.length() > 0) {
					appIntent = getPackageManager().getLaunchIntentForPackage(marketUrl);
					if (appIntent != null) {
						appWasStarted = true;
						GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_START_APP", appName);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Without an installed app, the web URL opens through OauthActivity when credentials
			// and host allow it, or through ACTION_VIEW otherwise. In both cases it is the single
			// target intent, unlike the GO_TO_WEB branch, which starts the page directly.
			if (!appWasStarted) {
				if (webUrl != null) {
					GoogleAnalytics.event(this, "CATEGORY_UI_ACTION", "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_START_WEB", appName);

					boolean needAuth = false;
					final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
					String email = preferences.getString("settings_account_email", null);
					String password = preferences.getString("settings_account_pwd", null);
					needAuth = email != null && password != null && email.length() > 0 && password.length() > 0
							&& isMailRuHost(webUrl);
					if (needAuth) {
						// trying to start OauthActivity
						appIntent = new Intent(this, OauthActivity.class);
						appIntent.setData(Uri.parse(webUrl));
						appIntent.putExtra("url", webUrl);
						appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					} else {
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(webUrl));
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						appIntent = i;
					}
				}
			}
		}
		
		// Any Throwable from startActivity, such as no activity able to handle the intent, is
		// printed and ignored, so the delayed runnable below is still posted.
		if (appIntent != null) {
			try {
				this.startActivity(appIntent);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		// The Handler is bound to the looper of the thread running onStart, and
		// StatisticsFinishRunnable runs there 150 ms later with this activity.
		new Handler().postDelayed(new StatisticsFinishRunnable(this), 150);
	}

	/**
	 * Case-insensitive host check. "pelraro.ru" and "x.pelraro.ru" match, "evilmail.ru" does not, and a
	 * URL without a host gives false.
	 */
	private static boolean isMailRuHost(String url) {
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return host.equals("pelraro.ru") || host.endsWith(".pelraro.ru");
	}

	/**
	 * The PendingIntent targets this activity with the GO_WEATHER action. Its data is the first
	 * forecast entry's non-empty url or, failing that, the fixed weather page.
	 */
	public static PendingIntent getWeatherIntent(Context context, Informer informer) {
		Intent intent = new Intent(context, StatisticsWorkaroundActivity.class);
		intent.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_WEATHER");

		Uri data = Uri.parse("http://pogoda.pelraro.ru/");
		// When informer is non-null, its informerData must be non-null, because only the weather
		// list is checked for null.
		if (informer != null && informer.informerData.weather != null) {
			List<Weather> weather = informer.informerData.weather;
			if (weather.size() > 0) {
				Weather curWeather = weather.get(0);
				if (!TextUtils.isEmpty(curWeather.url)) {
					data = Uri.parse(curWeather.url);
				}
			}
		}

		intent.setData(data);

		// The intent data is part of PendingIntent matching, so forecasts with different URLs give
		// separate PendingIntents even under request code 0. FLAG_UPDATE_CURRENT refreshes the
		// extras of a matching one.
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}	
	
}
