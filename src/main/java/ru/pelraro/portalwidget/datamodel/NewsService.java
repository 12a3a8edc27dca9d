/*
 * Cycles through the hot-news list of the stored informer and asks both widget update services to
 * redraw one item. onStartCommand reads the "manual" and "direction" extras, schedules
 * updateRunnable on the handler, moves and wraps newsIndex, and passes the index on. The services
 * then call the static updateNews, which builds the news card into their RemoteViews. updateNews
 * sets next and prev buttons that start this service again, so each tap comes back through
 * onStartCommand. The static cachedBitmap is shared by all updateNews calls.
 */
package ru.pelraro.portalwidget.datamodel;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.RemoteViews;

import java.io.IOException;
import java.lang.ref.SoftReference;

import ru.pelraro.portalwidget.datamodel.informer.HotNews;
import ru.pelraro.portalwidget.datamodel.informer.Informer;
import ru.pelraro.portalwidget.networking.serverapi.MailRuPortalWidgetApi;
import ru.pelraro.widget.R;

public class NewsService extends Service {

	// Reports true when the widget count cannot be queried.
	static boolean hasWidgets(ComponentName componentName,
			AppWidgetManager widgetManager) {
		boolean hasWidgets = true;

		try {
			// An empty id array gives false; the true default is kept only when the query throws.
			hasWidgets = widgetManager.getAppWidgetIds(componentName).length > 0;
		} catch (RuntimeException e) {
			e.printStackTrace();
		}

		return hasWidgets;
	}

	/**
	 * Handler() binds to the looper of the thread that constructs the service, so updateRunnable
	 * runs on that thread.
	 */
	final Handler handler = new Handler();
	/**
	 * Stops updateRunnable from being posted a second time by later start commands; onDestroy
	 * clears it.
	 */
	boolean scheduled = false;
	/**
	 * The item last sent to the update services; it is wrapped only when the informer has at least
	 * one hot news.
	 */
	private int newsIndex;
	/**
	 * A static soft reference, so the garbage collector may clear it; updateNews hands its
	 * referent to DataBase.getHotNewsBitmap.
	 */
	private static SoftReference<Bitmap> cachedBitmap;

	final Runnable updateRunnable = new NewsUpdateTask(this);

	/**
	 * onCreate registers it for screen on and screen off, and onDestroy unregisters it.
	 */
	BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused, so the service is driven only by start intents.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		boolean manual = false;
		// A START_STICKY restart delivers a null intent, which counts as an automatic update with
		// no direction.
		if (intent != null) {
			manual = intent.getBooleanExtra("manual", false);
		}
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Auto-update is on unless the user turned it off.
		boolean newsEnabled = sp.getBoolean("settings_news_autoupdate", true);

		if (!scheduled && newsEnabled) {
			scheduled = true;
			// The first automatic run comes 20 seconds after the first start with auto-update on.
			handler.postDelayed(updateRunnable, 20000);
			Log.d("NewsService", "started");
		}
		if (manual && scheduled && newsEnabled) {
			// Removing the pending run first leaves a single post, so after a tap the next
			// automatic run is a full 60 seconds away.
			handler.removeCallbacks(updateRunnable);
			handler.postDelayed(updateRunnable, 60000);
		}

		String direction = null;
		if (intent != null) {
			direction = intent.getStringExtra("direction");
		}

		// With no direction, a manual start redraws the current item and an automatic one advances
		// it; with auto-update off the result is 0 while newsIndex stays unchanged. Example:
		// newsIndex 3, automatic start, so newsToShow and newsIndex become 4.
		int newsToShow = 0;
		if (direction == null) {
			if (manual) {
				newsToShow = newsIndex;
			} else if (newsEnabled) {
				newsToShow = ++newsIndex;
			}
		} else if (direction.equals("next")) {
			newsToShow = ++newsIndex;
			if (manual) {
				GoogleAnalytics.event(this, "CATEGORY_UI_ACTION",
						"ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SWITCH_NEWS_NEXT");
			}
		} else if (direction.equals("prev")) {
			newsToShow = --newsIndex;
			if (manual) {
				GoogleAnalytics.event(this, "CATEGORY_UI_ACTION",
						"ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_SWITCH_NEWS_PREV");
			}
		}

		try {
			Informer informer = DataBase.getInformer(this);
			if (informer != null && informer.informerData != null && informer.informerData.hotNews.size() > 0) {

				// The field is wrapped together with the local value, so the next step continues
				// from the wrapped position. Example: with 5 items, "next" from 4 gives 5 and
				// resets to 0, and "prev" from 0 gives -1 and becomes 4.
				if (newsToShow >= informer.informerData.hotNews.size()) {
					newsToShow = newsIndex = 0;
				}
				if (newsToShow < 0) {
					newsToShow = newsIndex = informer.informerData.hotNews
							.size() - 1;
				}
			}

			Intent newsIntent = new Intent(this, UpdateAppWidgetService.class);
			newsIntent.putExtra("news", true);
			newsIntent.putExtra("newsIndex", newsToShow);
			newsIntent.putExtra("manual", manual);
			this.startService(newsIntent);

			// Both service variants get the same index; updateNews picks the layouts from the
			// class of the service that calls it.
			Intent newsIntent24 = new Intent(this, UpdateAppWidgetService24.class);
			newsIntent24.putExtra("news", true);
			newsIntent24.putExtra("newsIndex", newsToShow);
			newsIntent24.putExtra("manual", manual);
			this.startService(newsIntent24);
		} catch (IOException e) {
			// An IOException from getInformer means neither service is started.
			e.printStackTrace();
		}
		

		return START_STICKY;
	}

	@Override
	public void onCreate() {
		registerReceiver(screenReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_ON));
		registerReceiver(screenReceiver, new IntentFilter(
				Intent.ACTION_SCREEN_OFF));
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		scheduled = false;
		unregisterReceiver(screenReceiver);
		super.onDestroy();
	}

	/**
	 * Fills the R.id.news container of updateViews with one card. It does nothing when the
	 * informer is null, has no hot news, or reading it throws IOException. The index is wrapped
	 * again here, but only locally.
	 */
	public final static void updateNews(Context context, int newsIndex,
			boolean userClick, RemoteViews updateViews) {
		try {
			Informer informer = DataBase.getInformer(context);
			if (informer == null)
				return;

			if (informer.informerData.hotNews.size() > 0) {
				int newsToShow = newsIndex;

				if (newsToShow >= informer.informerData.hotNews.size()) {
					newsToShow = 0;
				}
				if (newsToShow < 0) {
					newsToShow = informer.informerData.hotNews.size() - 1;
				}

				HotNews hotNews = informer.informerData.hotNews.get(newsToShow);
				Bitmap cached = null;
				if (cachedBitmap != null) {
					cached = cachedBitmap.get();
				}
				Bitmap newsBitmap = DataBase.getHotNewsBitmap(context,
						hotNews.id, cached);
				if (newsBitmap == null && hotNews.image588x380Url != null
						&& hotNews.image588x380Url.length() > 0) {
				}

				// Only a context that is an UpdateAppWidgetService gets the plain layouts; any
				// other context gets the _24 ones.
				int blackImageLayout = context instanceof UpdateAppWidgetService ? R.layout.stack_view_item_black_image
						: R.layout.stack_view_item_black_image_24;
				int whiteImageLayout = context instanceof UpdateAppWidgetService ? R.layout.stack_view_item_white_image
						: R.layout.stack_view_item_white_image_24;

				// The white-image layout is the default, and it is also used when no bitmap is
				// available.
				RemoteViews view = new RemoteViews(context.getPackageName(),
						whiteImageLayout);

				if (newsBitmap != null) {
					// The scan reads an ARGB_8888 copy, so the copy can be recycled afterwards
					// while newsBitmap itself goes into the view.
					Bitmap b = Bitmap.createBitmap(newsBitmap.getWidth(),
							newsBitmap.getHeight(), Bitmap.Config.ARGB_8888);
					new Canvas(b).drawBitmap(newsBitmap, 0, 0, null);
					int width = b.getWidth();
					int height = b.getHeight();
					int dark = 0, white = 0;
					final int region = 100;

					// Covers the rightmost `region` columns, 100 of them, across every row.
					for (int i = width - region; i < width; i++) {
						for (int j = 0; j < height; j++) {
							int c = b.getPixel(i, j);

							// Rec. 709 luma weights that add up to 1, giving 0 to 255. Example:
							// white 0xFFFFFF gives 255; pure red 0xFF0000 gives about 54 and
							// counts as dark.
							final int luminance = (int) (0.2126
									* ((c & 0xFF0000) >> 16) + 0.7152
									* ((c & 0xFF00) >> 8) + 0.0722 * (c & 0x00FF));

							if (luminance < 170) {
								dark++;
							} else {
								white++;
							}
						}
					}
					// A mostly light right edge switches to the black-image layout; a tie or a
					// mostly dark edge keeps the white one.
					if (dark < white) {
						view = new RemoteViews(context.getPackageName(),
								blackImageLayout);
					}
					b.recycle();

					view.setImageViewBitmap(R.id.hot_news_image, newsBitmap);
					// A cached bitmap is stored only when none is held or the old one was cleared;
					// a live one is never replaced.
					if (cachedBitmap == null || cachedBitmap.get() == null) {
						cachedBitmap = new SoftReference<Bitmap>(newsBitmap);
					}
				} else {
					// Without an image, the default layout's text is forced to opaque white.
					view.setTextColor(R.id.hot_news_text, 0xFFFFFFFF);
				}

				view.setTextViewText(R.id.hot_news_text, hotNews.title);

				Bundle extras = new Bundle();
				extras.putString(
						"ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON_EXTRA_URL",
						MailRuPortalWidgetApi.appendReferenceParams(context,
								hotNews.url));
				extras.putInt("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON_EXTRA_ID",
						hotNews.id);
				Intent clickIntent = new Intent(context,
						StatisticsWorkaroundActivity.class);
				clickIntent.putExtras(extras);
				clickIntent
						.setAction("ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_TO_WEB_ACITON");
				// The per-index data makes each item's intent different, so the shared request
				// code 0 doesn't fold every item into one PendingIntent; FLAG_UPDATE_CURRENT
				// refreshes the extras of a matching one.
				clickIntent.setData(Uri.parse("news_index_" + newsToShow));
				PendingIntent news = PendingIntent.getActivity(context, 0,
						clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				view.setOnClickPendingIntent(R.id.hot_news_image, news);

				// Clearing the container first means it holds only this single card.
				updateViews.removeAllViews(R.id.news);

				updateViews.addView(R.id.news, view);

				Intent clickNext = new Intent(context, NewsService.class);
				// The index in the data only keeps the intent distinct per item; onStartCommand
				// steps from its own newsIndex and ignores it.
				clickNext.setData(Uri.parse("news_index_" + newsToShow
						+ "_next"));
				clickNext.putExtra("manual", true);
				clickNext.putExtra("direction", "next");
				PendingIntent nextNewsPendingIntent = PendingIntent.getService(
						context, 0, clickNext, 0);
				view.setOnClickPendingIntent(R.id.news_index_next,
						nextNewsPendingIntent);

				Intent clickPrev = new Intent(context, NewsService.class);
				clickPrev.setData(Uri.parse("news_index_" + newsToShow
						+ "_prev"));
				clickPrev.putExtra("manual", true);
				clickPrev.putExtra("direction", "prev");
				PendingIntent prevNewsPendingIntent = PendingIntent.getService(
						context, 0, clickPrev, 0);
				view.setOnClickPendingIntent(R.id.news_index_prev,
						prevNewsPendingIntent);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
