/*
 * IntentService, so intents are handled one at a time on a worker thread. Each run first asks the
 * widgets to redraw with the "start" extra. When a network is connected, it then fetches and
 * stores the informer of the current city with its images and fetches the account counters. Every
 * run ends by redrawing and starting NewsService and ToolbarService. The Handler is created with
 * the service instance on the main thread, and the worker posts the no-internet toast through it.
 * The static helpers build and apply RemoteViews for the widget providers.
 */
package ru.pelraro.portalwidget.datamodel;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.io.IOException;
import java.util.ArrayList;

import ru.pelraro.portalwidget.datamodel.informer.CityAutoLocate;
import ru.pelraro.portalwidget.datamodel.informer.Currency;
import ru.pelraro.portalwidget.datamodel.informer.HotNews;
import ru.pelraro.portalwidget.datamodel.informer.Informer;
import ru.pelraro.portalwidget.datamodel.informer.ProfileCounters;
import ru.pelraro.portalwidget.datamodel.informer.Weather;
import ru.pelraro.portalwidget.location.Coordinates;
import ru.pelraro.portalwidget.location.LocationHelper;
import ru.pelraro.portalwidget.networking.HttpHeaders;
import ru.pelraro.portalwidget.networking.serverapi.MailRuPortalWidgetApi;
import ru.pelraro.portalwidget.networking.serverapi.MailRuPortlaWidgetApiException;
import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.portalwidget.storage.SharedPrefStorageTools;
import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.widget.AppWidgetBase;
import ru.pelraro.widget.R;

/**
 * Downloads the informer (weather, rates, hot news) of the chosen or auto-located city and, with an
 * account, its counters, keeps them through DataBase and redraws both widgets. Started by the
 * widgets' repeating alarm and by the update button (extra "manual_update").
 */
public class DownloadInformerService extends IntentService {

	/** The city the informer falls back to when none is chosen or located: Moscow. */
	static final int DEFAULT_CITY_ID = 2552;

	final Handler handler = new Handler();

	public DownloadInformerService() {
		super(DownloadInformerService.class.getSimpleName());
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Registers the crash manager with the widget's app id and DownloadInformerAllowed as its
		// listener, once per service creation rather than per intent.
		net.hockeyapp.android.CrashManager.register(this, AppWidgetBase.hockeyAppId, new DownloadInformerAllowed(this));
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent counts as an automatic update, so it never shows the toast.
		final boolean manual = intent != null && intent.getBooleanExtra("manual_update", false);
		// Both update services get the "start" extra before any check, and every path, the early
		// return included, reaches the plain redraw in finally.
		redrawWidgets("start");
		try {
			final NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (network == null || !network.isConnected()) {
				if (manual) {
					// A toast needs a Looper thread, so it is posted to the main-thread handler,
					// and automatic runs end without a message.
					handler.post(new NoInternetToast(this));
				}
				// Returning inside try still runs finally, so even offline the widgets are redrawn
				// and the news and toolbar services started.
				return;
			}
			final Informer informer = MailRuPortalWidgetApi.getInformer(this, getCityId());
			// With no informer or no informer data nothing is stored, and counters are still
			// fetched.
			if (informer != null && informer.informerData != null) {
				DataBase.ensureCashDirSize(this);
				DataBase.saveInformer(this, informer);
				cacheImages(informer);
			}
			downloadCounters();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			redrawWidgets(null);
			// The news service gets its "manual" extra as true on every run, started after the
			// widgets are asked to redraw.
			startService(new Intent(this, NewsService.class).putExtra("manual", true));
			startService(new Intent(this, ToolbarService.class));
		}
	}

	/**
	 * With auto-location on (the settings' default) the city nearest to the last known location,
	 * else the one chosen in the settings.
	 */
	private int getCityId() throws Exception {
		int cityId;
		if (Settings.isAutoLocateEnabled(this)) {
			final Coordinates location = LocationHelper.getLastKnownCoordinates(this);
			// Without a last known location the lookup is skipped and the city stored by an
			// earlier run is used.
			if (location != null) {
				final CityAutoLocate city = MailRuPortalWidgetApi.getCityByLocation(this, location);
				// Only a result with a positive id replaces the stored city, so a failed lookup
				// keeps the previous one.
				if (city != null && city.result != null && city.result.id > 0) {
					SettingsStore.putInt(this, "autolocation_city_id", city.result.id);
					SettingsStore.putString(this, "autolocation_city_name", city.result.name);
				}
			}
			cityId = SharedPrefStorageTools.getInt(this, "autolocation_city_id");
		} else {
			cityId = Settings.getSavedCityId(this);
		}
		// Any id of 0 or below, from either branch, falls back to DEFAULT_CITY_ID.
		return cityId > 0 ? cityId : DEFAULT_CITY_ID;
	}

	private void cacheImages(final Informer informer) throws IOException {
		for (Weather weather : informer.informerData.weather) {
			// Weather icons are keyed by URL and downloaded only when not yet cached, so later
			// runs reuse them.
			if (!TextUtils.isEmpty(weather.imageUrl) && !DataBase.checkCachedBitmapExist(this, weather.imageUrl)) {
				final Bitmap bitmap = MailRuPortalWidgetApi.fetchBitmap(this, weather.imageUrl);
				// A null bitmap is skipped. An IOException ends the caching and, through
				// onHandleIntent's catch, also skips the counters.
				if (bitmap != null) {
					DataBase.cacheBitmapByUrl(this, weather.imageUrl, bitmap);
				}
			}
		}
		for (HotNews news : informer.informerData.hotNews) {
			// Hot news images have no cache check and are stored by news id, so every run
			// downloads them again.
			if (!TextUtils.isEmpty(news.image588x380Url)) {
				final Bitmap bitmap = MailRuPortalWidgetApi.fetchBitmap(this, news.image588x380Url);
				if (bitmap != null) {
					DataBase.saveHotNewsBitmap(this, news.id, bitmap);
				}
			}
		}
	}

	/**
	 * The counters of the account kept in the settings, with its access token (got from the login
	 * and password when none is kept, and renewed when the server refuses it).
	 */
	private void downloadCounters() throws Exception {
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		final String email = settings.getString("settings_account_email", null);
		final String password = settings.getString("settings_account_pwd", null);
		// Without a stored e-mail or password no counters are fetched and nothing is saved.
		if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
			return;
		}
		String token = settings.getString("oauth_access_token", null);
		// A token is got from the password only when none is stored, and both tokens are then
		// committed synchronously on this worker thread.
		if (token == null) {
			final OauthResponse response = MailRuPortalWidgetApi.loginWithPassword(this, email, password);
			token = response.access_token;
			if (token == null) {
				return;
			}
			settings.edit().putString("oauth_access_token", token)
					.putString("oauth_refresh_token", response.refresh_token).commit();
		}
		ProfileCounters counters;
		try {
			// Any API exception from this first call leads to renewal. The second getCounters
			// below is not caught, so a second failure reaches onHandleIntent's catch and nothing
			// is saved.
			counters = getCounters(token);
		} catch (MailRuPortlaWidgetApiException e) {
			// A refused token is renewed as OauthUrlTask does: the refresh token first, then the password.
			token = MailRuPortalWidgetApi.refreshOauthToken(this, settings.getString("oauth_refresh_token", null)).access_token;
			if (token == null) {
				token = MailRuPortalWidgetApi.loginWithPassword(this, email, password).access_token;
			}
			if (token == null) {
				return;
			}
			// Only the access token is saved here, and the stored refresh token stays as it was
			// even after a password sign-in.
			settings.edit().putString("oauth_access_token", token).commit();
			counters = getCounters(token);
		}
		DataBase.saveCounters(this, counters);
	}

	private ProfileCounters getCounters(final String token) throws MailRuPortlaWidgetApiException {
		final HttpHeaders headers = new HttpHeaders();
		// Token "abc" gives the header "Bearer abc".
		headers.set("Authorization", "Bearer " + token);
		return MailRuPortalWidgetApi.getProfileCounters(this, headers);
	}

	/** Asks both widgets' update services to redraw, with the given boolean extra when not null. */
	private void redrawWidgets(final String extra) {
		final Intent update = new Intent(this, UpdateAppWidgetService.class);
		final Intent update24 = new Intent(this, UpdateAppWidgetService24.class);
		if (extra != null) {
			update.putExtra(extra, true);
			update24.putExtra(extra, true);
		}
		startService(update);
		startService(update24);
	}

	/** A full update of every widget of the provider; a failure only leaves the widget as it was. */
	public static void safeUpdateWidget(Context context, AppWidgetManager manager, ComponentName provider,
			RemoteViews views) {
		try {
			manager.updateAppWidget(manager.getAppWidgetIds(provider), views);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/** Changes only what the views set, where the platform can (API 11 and later). */
	public static void compatPartialyUpdateAppWidget(Context context, AppWidgetManager manager,
			ComponentName provider, RemoteViews views) {
		// Before API 11 the views are applied as a full update of the provider, so views built for
		// a partial update then replace the whole layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			manager.partiallyUpdateAppWidget(manager.getAppWidgetIds(provider), views);
		} else {
			manager.updateAppWidget(provider, views);
		}
	}

	/**
	 * The five app tiles chosen in the settings (settings_apps_1..5; until the settings are opened,
	 * their defaults) with their counters, and the buttons of the more-apps page.
	 */
	public static void updateApps(Context context, RemoteViews views) {
		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// A slot with no setting uses its default name string, and the setting's value is what
		// AppWidgetsProvider.getById looks up.
		final int[] defaults = { R.string.app_widget_my_name, R.string.app_widget_agent_name,
				R.string.app_widget_mail_name, R.string.app_widget_cloud_name, R.string.app_widget_cal_name };
		// Tiles are rebuilt from scratch on each call, so calling twice on the same views does not
		// duplicate them.
		views.removeAllViews(R.id.apps);
		for (int i = 0; i < defaults.length; i++) {
			final AppWidgetDescriptor app = AppWidgetsProvider.getById(context,
					settings.getString("settings_apps_" + (i + 1), context.getString(defaults[i])));
			// An id that getById does not know skips that slot, so fewer than five tiles can show.
			if (app == null) {
				continue;
			}
			final RemoteViews tile = MailRuAppWidgetProvider.getAppRemoteViews(context, app.image_res_id,
					app.name_res_id, app.counter);
			final Intent click = new Intent(context, StatisticsWorkaroundActivity.class);
			click.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP");
			// Every tile's PendingIntent uses request code 0. The per-slot data URI, ending in
			// GO_APP_0 to GO_APP_4, keeps the intents distinct, so FLAG_UPDATE_CURRENT does not
			// give all tiles the last tile's extras.
			click.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_" + i));
			click.putExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_EXTRA_MARKET_URL",
					context.getString(app.package_res_id));
			click.putExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_EXTRA_WEB_URL",
					context.getString(app.market_url_res_id));
			click.putExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_APP_EXTRA_NAME",
					context.getString(app.name_res_id));
			tile.setOnClickPendingIntent(R.id.icon_bar_image,
					PendingIntent.getActivity(context, 0, click, PendingIntent.FLAG_UPDATE_CURRENT));
			views.addView(R.id.apps, tile);
		}
		views.setOnClickPendingIntent(R.id.more_apps, morePendingIntent(context, true));
		views.setOnClickPendingIntent(R.id.less_apps, morePendingIntent(context, false));
		// The market button sends a broadcast to MailRuAppWidgetProvider rather than starting an
		// activity like the tiles.
		final Intent market = new Intent(context, MailRuAppWidgetProvider.class);
		market.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS_MARKET");
		views.setOnClickPendingIntent(R.id.more_apps_btn,
				PendingIntent.getBroadcast(context, 0, market, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	private static PendingIntent morePendingIntent(Context context, boolean more) {
		final Intent intent = new Intent(context, StatisticsWorkaroundActivity.class);
		intent.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS");
		// The data ends in "true" or "false" for the same reason as the tiles, keeping the more
		// and less intents apart under request code 0.
		intent.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS_" + more));
		intent.putExtra("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS_EXTRA_MORE", more);
		return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/** The rate of the currency with that ISO code ("USD", "EUR"), or null. */
	public static Currency getCurrency(ArrayList<Currency> currencies, String isoCode) {
		if (currencies != null) {
			for (Currency currency : currencies) {
				// isoCode must not be null once the list has entries. The match is case-sensitive,
				// so "usd" misses "USD", and the first match wins.
				if (isoCode.equals(currency.isoCode)) {
					return currency;
				}
			}
		}
		return null;
	}
}
