/*
 * Renders the 24 widget layout and pushes it for its provider under a partial wake lock.
 * onHandleIntent builds fresh views with initRemoteViews and applies one step picked by the
 * intent's boolean extras (news, clock, or update-button state). It then sends the result through
 * DownloadInformerService.safeUpdateWidget. initRemoteViews wires the click PendingIntents, builds
 * the weather intent inline from the first weather entry, adds a more-apps broadcast, and fills
 * clock, date, weather and currencies. It does not touch account counters.
 */
package ru.pelraro.portalwidget.datamodel;

import android.app.IntentService;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.pelraro.portalwidget.datamodel.informer.Currency;
import ru.pelraro.portalwidget.datamodel.informer.Informer;
import ru.pelraro.portalwidget.datamodel.informer.Weather;
import ru.pelraro.widget.R;

public class UpdateAppWidgetService24 extends IntentService
{
	public UpdateAppWidgetService24()
	{
		super(UpdateAppWidgetService24.class.getSimpleName());
	}
	
	/**
	 * Extras are tested in the order news, time, start, and only the first match runs. With none
	 * of them, the update button is shown and its progress indicator hidden.
	 */
	@Override
	protected void onHandleIntent(Intent intent)
	{
		// Held only for this call; finally releases it whatever is thrown.
		PowerManager.WakeLock wl = null;
		try
		{
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wl = pm
			        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, DownloadInformerService.class.getSimpleName());
			wl.acquire();
			
			// Every branch below adds to these freshly built views before they are pushed.
			RemoteViews rv = initRemoteViews(this);
			if (intent != null && intent.getBooleanExtra("news", false))
				NewsService.updateNews(this, intent.getIntExtra("newsIndex", 0),
				        intent.getBooleanExtra("manual", false), rv);
			else if (intent != null && intent.getBooleanExtra("time", false))
				UpdateCurrentTimeService.updateTime(this, rv);
			else if (intent != null && intent.getBooleanExtra("start", false))
			{
				rv.setViewVisibility(R.id.update_btn_progress, View.VISIBLE);
				rv.setViewVisibility(R.id.update_btn, View.GONE);
			}
			else
			{
				rv.setViewVisibility(R.id.update_btn_progress, View.GONE);
				rv.setViewVisibility(R.id.update_btn, View.VISIBLE);
			}
			
			// Targets the 24 provider's component, matching the layout built by initRemoteViews.
			ComponentName thisWidget = new ComponentName(this, MailRuAppWidgetProvider24.class);
			AppWidgetManager am = AppWidgetManager.getInstance(this);
			DownloadInformerService.safeUpdateWidget(this, am, thisWidget, rv);
		}
		catch (Throwable e)
		{
			// Throwable is caught, so errors as well as exceptions are only logged, and the worker
			// goes on to the next intent.
			e.printStackTrace();
		}
		finally
		{
			if (wl != null)
				wl.release();
		}
	}
	
	/**
	 * Returns fully wired views without pushing them; the caller decides when to send them.
	 */
	public static final RemoteViews initRemoteViews(Context context) throws IOException
	{
		Informer informer = DataBase.getInformer(context);
		
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.mailru_widget_layout_24);
		
		// Voice and text search differ only by data URI, which keeps the two request-code-0
		// PendingIntents apart. Extras alone would not, and FLAG_UPDATE_CURRENT would give both
		// the last voice flag written.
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
		
		Intent goWeather = new Intent(context, StatisticsWorkaroundActivity.class);
		goWeather.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_WEATHER");
		// The weather tap opens pogoda.pelraro.ru unless the first weather entry has a non-empty URL
		// of its own. The chosen URL is both the destination and what tells this PendingIntent
		// apart.
		Uri weahterUri = Uri.parse("http://pogoda.pelraro.ru/");
		if (informer != null && informer.informerData.weather != null)
		{
			List<Weather> weathers = informer.informerData.weather;
			if (weathers.size() > 0)
			{
				Weather weather = weathers.get(0);
				if (!TextUtils.isEmpty(weather.url))
					weahterUri = Uri.parse(weather.url);
			}
		}
		goWeather.setData(weahterUri);
		// Because the data is the weather URL, a changed URL yields a new PendingIntent instead of
		// updating the old one.
		PendingIntent pendingGoWeather = PendingIntent.getActivity(context, 0, goWeather,
		        PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.pogoda_layout_click, pendingGoWeather);
		
		Intent goRate = new Intent(context, StatisticsWorkaroundActivity.class);
		goRate.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_RATE");
		goRate.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_RATE"));
		PendingIntent pendingGoRate = PendingIntent
		        .getActivity(context, 0, goRate,
		                PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.rate_layout_click, pendingGoRate);
		
		// The update and more-apps taps are broadcasts to the provider, told apart by their action
		// and data.
		Intent goUpdate = new Intent(context, MailRuAppWidgetProvider24.class);
		goUpdate.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_UPDATE");
		goUpdate.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_UPDATE"));
		PendingIntent pendingGoUpdate = PendingIntent.getBroadcast(context, 0, goUpdate,
		        PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.update_btn, pendingGoUpdate);
		
		Intent goMoreApps = new Intent(context, MailRuAppWidgetProvider24.class);
		goMoreApps.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS_MARKET");
		goMoreApps.setData(Uri.parse("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_MORE_APPS_MARKET"));
		PendingIntent pendingGoMoreApps = PendingIntent.getBroadcast(context, 0, goMoreApps,
		        PendingIntent.FLAG_UPDATE_CURRENT);
		rv.setOnClickPendingIntent(R.id.more_apps_btn, pendingGoMoreApps);
		
		// The clock is a fixed 24-hour HH:mm with Locale.US, for example 09:05. Day and month
		// names follow the device locale.
		Date curDate = new Date(System.currentTimeMillis());
		String time = new SimpleDateFormat("HH:mm", Locale.US).format(curDate);
		CharSequence dateText = DateFormat.format("E, dd MMMM", curDate);
		rv.setTextViewText(R.id.time, time);
		rv.setTextViewText(R.id.day, dateText);
		
		// Like the check above, this block assumes informerData is present once informer is
		// non-null.
		if (informer != null)
		{
			ArrayList<Weather> weathers = informer.informerData.weather;
			ArrayList<Currency> currencies = informer.informerData.currencie;
			// Each list access is guarded against a null list. Index 0 sets the current degree and
			// icon (the icon only if DataBase returns a bitmap), and index 1 sets the next degree.
			if (weathers != null && weathers.size() > 0)
			{
				Weather weather = weathers.get(0);
				rv.setTextViewText(R.id.degree, weather.degree + "°");
				Bitmap weatherIcon = DataBase.getCacheBitmapByUrl(context, weather.imageUrl);
				if (weatherIcon != null)
					rv.setImageViewBitmap(R.id.weather_image, weatherIcon);
			}
			if (weathers != null && weathers.size() > 1)
			{
				Weather weather = weathers.get(1);
				rv.setTextViewText(R.id.degree_next, weather.degree + "°");
			}
			
			// A null result from getCurrency leaves that row unchanged. Sign text and color depend
			// only on whether incr equals "plus", so incr "minus" with incrNum 1.204 gives
			// "-1.20". incr must be non-null.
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
}
