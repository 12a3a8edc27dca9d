/*
 * Builds the home-screen widget's RemoteViews from data read through DataBase and pushes them for
 * the widget provider's component. onHandleIntent runs on the IntentService worker thread under a
 * partial wake lock. It calls initRemoteViews for a fresh base layout, lets the intent's boolean
 * extras pick one extra step (news page, clock refresh, or update-button state), then hands the
 * result to DownloadInformerService.safeUpdateWidget. initRemoteViews wires the click
 * PendingIntents and writes clock, date, account counters, weather and currency. restoreRemoteView
 * calls it and then adds the first hot-news item, with a layout chosen by the image's brightness.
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
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ru.pelraro.portalwidget.datamodel.informer.Currency;
import ru.pelraro.portalwidget.datamodel.informer.HotNews;
import ru.pelraro.portalwidget.datamodel.informer.Informer;
import ru.pelraro.portalwidget.datamodel.informer.ProfileCounters;
import ru.pelraro.portalwidget.datamodel.informer.Weather;
import ru.pelraro.portalwidget.networking.serverapi.MailRuPortalWidgetApi;
import ru.pelraro.widget.R;

public class UpdateAppWidgetService extends IntentService
{
	public UpdateAppWidgetService()
	{
		super(UpdateAppWidgetService.class.getSimpleName());
	}
	
	/**
	 * Extras are tested in a fixed order (news, time, start), so an intent carrying both "news"
	 * and "time" only gets the news step. A null intent falls through to the last branch and shows
	 * the plain update button.
	 */
	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Declared outside the try so that finally can release it even if acquiring it or building
		// the views throws; the lock is held only until this method returns.
		PowerManager.WakeLock wl = null;
		try
		{
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wl = pm
			        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadInformerService.class.getSimpleName());
			wl.acquire();
			
			// Every path starts from a full rebuild, and the branches below only add to these
			// views before they are pushed.
			RemoteViews rv = initRemoteViews(this);
			if (intent != null && intent.getBooleanExtra("news", false))
			{
				// The news index defaults to 0 and "manual" defaults to false when the extras are
				// absent.
				NewsService.updateNews(this, intent.getIntExtra("newsIndex", 0), intent.getBooleanExtra("manual", false), rv);
			}
			else if (intent != null && intent.getBooleanExtra("time", false))
				UpdateCurrentTimeService.updateTime(this, rv);
			else if (intent != null && intent.getBooleanExtra("start", false))
			{
				// The "start" flag swaps the update button for its progress indicator. An intent
				// with none of the three flags restores the button, which ends the spinner. The
				// news and time branches leave both views as the layout defines them.
				rv.setViewVisibility(R.id.update_btn_progress, View.VISIBLE);
				rv.setViewVisibility(R.id.update_btn, View.GONE);
			}
			else
			{
				rv.setViewVisibility(R.id.update_btn_progress, View.GONE);
				rv.setViewVisibility(R.id.update_btn, View.VISIBLE);
			}
			
			// The update targets the provider's component as a whole rather than a single widget
			// id.
			ComponentName thisWidget = new ComponentName(this, MailRuAppWidgetProvider.class);
			AppWidgetManager am = AppWidgetManager.getInstance(this);
			DownloadInformerService.safeUpdateWidget(this, am, thisWidget, rv);
		}
		catch (Exception e)
		{
			// Failures are only logged; if safeUpdateWidget is not reached, no update is sent for
			// this intent.
			e.printStackTrace();
		}
		finally
		{
			if (wl != null)
				wl.release();
		}
	}
	
	/**
	 * Builds a complete widget view from scratch on each call and returns it without pushing it.
	 * Counter-lookup failures are caught inside; other failures propagate to the caller.
	 */
	public static final RemoteViews initRemoteViews(Context context) throws IOException
	{
		Informer informer = DataBase.getInformer(context);
		
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.mailru_widget_layout);
		
		// The voice and text-search intents share their target and action and differ only in the
		// data URI. PendingIntent matching ignores extras, so without distinct data both
		// request-code-0 PendingIntents would resolve to one. FLAG_UPDATE_CURRENT would then
		// overwrite its extras, and both buttons would carry the same voice flag.
		Bundle extros = new Bundle();
		extros.putBoolean("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH_EXTRA_VOICE", true);
		Intent goSearchVoice = new Intent(context, StatisticsWorkaroundActivity.class);
		goSearchVoice.putExtras(extros);
		goSearchVoice.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH");
		goSearchVoice.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH"));
		PendingIntent pendingGoSearchVoice = PendingIntent.getActivity(context, 0, goSearchVoice,
		        PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.search_voice_button, pendingGoSearchVoice);
		
		Bundle extros2 = new Bundle();
		extros2.putBoolean("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH_EXTRA_VOICE", false);
		Intent goSearchEdit = new Intent(context, StatisticsWorkaroundActivity.class);
		goSearchEdit.putExtras(extros2);
		goSearchEdit.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH");
		goSearchEdit.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SEARCH_VOICE"));
		PendingIntent pendingGoSearchEdit = PendingIntent.getActivity(context, 0, goSearchEdit,
		        PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.search_editbox, pendingGoSearchEdit);
		
		Intent goSettings = new Intent(context, StatisticsWorkaroundActivity.class);
		goSettings.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SETTINGS");
		goSettings.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SETTINGS"));
		PendingIntent pendingGoSettings = PendingIntent
		        .getActivity(context, 0, goSettings,
		                PendingIntent.FLAG_UPDATE_CURRENT);
		// Both settings buttons share one PendingIntent.
		rv.setOnClickPendingIntent(R.id.settings_btn, pendingGoSettings);
		rv.setOnClickPendingIntent(R.id.settings_btn_2, pendingGoSettings);
		
		// The weather tap intent depends on the informer read above, which may be null.
		PendingIntent pendingGoWeather = StatisticsWorkaroundActivity.getWeatherIntent(context, informer);
		rv.setOnClickPendingIntent(R.id.pogoda_layout_click, pendingGoWeather);
		
		Intent goRate = new Intent(context, StatisticsWorkaroundActivity.class);
		goRate.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_RATE");
		goRate.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_RATE"));
		PendingIntent pendingGoRate = PendingIntent
		        .getActivity(context, 0, goRate,
		                PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.rate_layout_click, pendingGoRate);
		
		// The update button sends a broadcast to the widget provider rather than starting an
		// activity.
		Intent goUpdate = new Intent(context, MailRuAppWidgetProvider.class);
		goUpdate.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_UPDATE");
		goUpdate.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_UPDATE"));
		PendingIntent pendingGoUpdate = PendingIntent.getBroadcast(context, 0, goUpdate,
		        PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.update_btn, pendingGoUpdate);
		
		// The time uses a fixed 24-hour pattern with Locale.US, for example 14:07 at 2:07 pm. The
		// date uses the platform formatter, so day and month names follow the device locale, for
		// example "Tue, 05 March".
		Date curDate = new Date(System.currentTimeMillis());
		String time = new SimpleDateFormat("HH:mm", Locale.US).format(curDate);
		CharSequence dateText = DateFormat.format("E, dd MMMM", curDate);
		rv.setTextViewText(R.id.time, time);
		rv.setTextViewText(R.id.day, dateText);
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String email = sp.getString("settings_account_email", null);
		String password = sp.getString("settings_account_pwd", null);
		// A missing or empty email or password sets all four app counters to zero, so none keeps a
		// count once the credentials are cleared.
		if (email == null || password == null || email.length() <= 0 || password.length() <= 0)
		{
			AppWidgetDescriptor app = AppWidgetsProvider.getById(context,
			        context.getResources().getString(R.string.app_widget_mail_name));
			if (app != null)
				app.setCounter(0);
			app = AppWidgetsProvider.getById(context, context.getResources().getString(R.string.app_widget_my_name));
			if (app != null)
				app.setCounter(0);
			app = AppWidgetsProvider.getById(context,
			        context.getResources().getString(R.string.app_widget_games_name));
			if (app != null)
				app.setCounter(0);
			app = AppWidgetsProvider.getById(context,
			        context.getResources().getString(R.string.app_widget_agent_name));
			if (app != null)
				app.setCounter(0);
		}
		else
		{
			// Any exception from reading counters is caught here so that weather and currency
			// still render. A null result leaves the counters as they were.
			try
			{
				ProfileCounters pc = DataBase.getCounters(context);
				if (pc != null)
				{
					AppWidgetDescriptor app = AppWidgetsProvider.getById(context,
					        context.getResources().getString(R.string.app_widget_mail_name));
					if (app != null)
						app.setCounter(pc.Counters.Mail);
					app = AppWidgetsProvider.getById(context, context.getResources()
					        .getString(R.string.app_widget_my_name));
					if (app != null)
						app.setCounter(pc.Counters.My);
					app = AppWidgetsProvider
					        .getById(context, context.getResources().getString(R.string.app_widget_games_name));
					if (app != null)
						app.setCounter(pc.Counters.Games);
					app = AppWidgetsProvider.getById(context,
					        context.getResources().getString(R.string.app_widget_agent_name));
					if (app != null)
						app.setCounter(pc.Counters.Agent);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Receives the views after the counters above have been assigned.
		DownloadInformerService.updateApps(context, rv);
		
		// Weather and currency are filled only when informer data exist; otherwise those views
		// keep the layout's defaults. The weather list is size-checked but assumed to be non-null.
		if (informer != null && informer.informerData != null)
		{
			ArrayList<Weather> weathers = informer.informerData.weather;
			ArrayList<Currency> currencies = informer.informerData.currencie;
			if (weathers.size() > 0)
			{
				// Index 0 is the current reading and index 1 the next one. The icon is set only if
				// DataBase returns a bitmap for its URL; otherwise the layout's image stays.
				Weather weather = weathers.get(0);
				rv.setTextViewText(R.id.degree, weather.degree + "°");
				Bitmap weatherIcon = DataBase.getCacheBitmapByUrl(context, weather.imageUrl);
				if (weatherIcon != null)
					rv.setImageViewBitmap(R.id.weather_image, weatherIcon);
			}
			if (weathers.size() > 1)
			{
				Weather weather = weathers.get(1);
				rv.setTextViewText(R.id.degree_next, weather.degree + "°");
			}
			
			// Rates show two decimals in the default locale, so 74.5 becomes "74.50". The sign
			// comes only from incr: "plus" gives "+" and any other value gives "-", so incr
			// "minus" with incrNum 0.312 shows "-0.31". incr must be non-null.
			Currency curr = DownloadInformerService.getCurrency(currencies, "USD");
			if (curr != null)
			{
				rv.setTextViewText(R.id.dollar_value, "" + String.format("%.2f", curr.rate));
				rv.setTextViewText(R.id.dollar_diff, (curr.incr.equals("plus") ? "+" : "-")
				        + String.format("%.2f", curr.incrNum));
				rv.setTextColor(R.id.dollar_diff,
				        curr.incr.equals("plus") ? -14176672 : -4179669);
			}
			
			curr = DownloadInformerService.getCurrency(currencies, "EUR");
			if (curr != null)
			{
				rv.setTextViewText(R.id.euro_value, "" + String.format("%.2f", curr.rate));
				rv.setTextViewText(R.id.euro_diff, (curr.incr.equals("plus") ? "+" : "-")
				        + String.format("%.2f", curr.incrNum));
				rv.setTextColor(R.id.euro_diff,
				        curr.incr.equals("plus") ? -14176672 : -4179669);
			}
		}
		
		return rv;
	}
	
	/**
	 * Produces the same base views as initRemoteViews, plus the first hot-news item in the news
	 * container. With no hot news, the container is left as the layout defines it.
	 */
	public static final RemoteViews restoreRemoteView(Context context) throws IOException
	{
		RemoteViews rv = UpdateAppWidgetService.initRemoteViews(context);
		Informer informer = DataBase.getInformer(context);
		if (informer != null && informer.informerData != null && informer.informerData.hotNews.size() > 0)
		{
			// Only the first item is restored. The index also feeds the data URIs that keep its
			// PendingIntents distinct.
			final int index = 0;
			HotNews news = informer.informerData.hotNews.get(index);
			Bitmap image = DataBase.getHotNewsBitmap(context, news.id, null);
			String src = null;
			if (image == null)
				if (news.image588x380Url != null)
					if (news.image588x380Url.length() > 0)
						src = news.image588x380Url;
				
			// The white-image layout is the default; it is replaced below only when the image is
			// mostly bright.
			RemoteViews stack = new RemoteViews(context.getPackageName(), R.layout.stack_view_item_white_image);
			
			if (image != null)
			{
				Log.d("restore", "bitmap != null");
				// Copies the image into an ARGB_8888 bitmap so getPixel reads a known format. The
				// copy is recycled after the scan, while the original is what the view shows.
				Bitmap c = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
				final Canvas canvas = new Canvas(c);
				canvas.drawBitmap(image, 0, 0, null);
				
				int rw = c.getWidth();
				int rh = c.getHeight();
				int countBlack = 0;
				int countWhite = 0;
				
				// Choose the layout by the brightness of the rightmost 100 columns of the image
				for (int j = Math.max(0, rw - 100); j < rw; ++j)
					for (int i = 0; i < rh; ++i)
					{
						int def = c.getPixel(j, i);
						// Luma uses Rec. 709 weights, and alpha is ignored; a value below 170
						// counts as dark. For example, a 300x200 image scans columns 200 to 299,
						// which is 20,000 pixels. A pixel of (200, 200, 200) gives 200 and counts
						// as white, while (50, 50, 50) counts as dark. Images narrower than 100
						// pixels are scanned whole.
						int R = (def & 0xff0000) >> 16;
						int G = (def & 0x00ff00) >> 8;
						int B = (def & 0x0000ff) >> 0;
						int avg = (int) (0.2126 * R + 0.7152 * G + 0.0722 * B);
						if (avg < 170)
							++countBlack;
						else
							++countWhite;
					}
				// More bright pixels than dark ones selects the black-image layout; a tie keeps
				// the white one.
				if (countBlack < countWhite)
				{
					stack = new RemoteViews(context.getPackageName(), R.layout.stack_view_item_black_image);
				}
				
				c.recycle();
				stack.setImageViewBitmap(R.id.hot_news_image, image);
			}
			else
				stack.setTextColor(R.id.hot_news_text, -1);
			
			stack.setTextViewText(R.id.hot_news_text, news.title);
			
			Bundle extros = new Bundle();
			// The tap passes the news URL, with reference parameters appended, and the news id to
			// the activity.
			extros.putString("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON_EXTRA_URL",
			        MailRuPortalWidgetApi.appendReferenceParams(context, news.url));
			extros.putInt("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON_EXTRA_ID", news.id);
			
			Intent gotToIntent = new Intent(context, StatisticsWorkaroundActivity.class);
			gotToIntent.putExtras(extros);
			gotToIntent.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON");
			// The data "news_index_0" keeps this request-code-0 PendingIntent apart from the
			// others built here.
			gotToIntent.setData(Uri.parse("news_index_" + index));
			
			PendingIntent gotToIntentPI = PendingIntent.getActivity(context, 0, gotToIntent,
			        PendingIntent.FLAG_UPDATE_CURRENT);
			stack.setOnClickPendingIntent(R.id.hot_news_image, gotToIntentPI);
			
			// Next and prev target NewsService with distinct data, so they stay two
			// PendingIntents. Flag 0 reuses an existing match without replacing its extras.
			Intent nextIntent = new Intent(context, NewsService.class);
			nextIntent.setData(Uri.parse("news_index_" + index + "_next"));
			nextIntent.putExtra("manual", true);
			nextIntent.putExtra("direction", "next");
			stack.setOnClickPendingIntent(R.id.news_index_next,
			        PendingIntent.getService(context, 0, nextIntent, 0));
			Intent prevIntent = new Intent(context, NewsService.class);
			prevIntent.setData(Uri.parse("news_index_" + index + "_prev"));
			prevIntent.putExtra("manual", true);
			prevIntent.putExtra("direction", "prev");
			stack.setOnClickPendingIntent(R.id.news_index_prev,
			        PendingIntent.getService(context, 0, prevIntent, 0));
			
			// Clearing first leaves exactly one item in the news container.
			rv.removeAllViews(R.id.news);
			Log.d("restore", "setting news");
			rv.addView(R.id.news, stack);
		}
		return rv;
	}
}
