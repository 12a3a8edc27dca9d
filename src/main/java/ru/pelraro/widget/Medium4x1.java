/*
 * Drives a one-row home screen widget that shows one news headline with an optional thumbnail,
 * plus weather text and an icon, and rotates through a shared news list. updateWidgets loads the
 * list from AppWidgetData, registers one WidgetNewsEntry per widget id in the static g_entries,
 * and shows the first headline. fullUpdateWidget draws through updateWidgetNews, then either
 * requests the thumbnail or schedules the next automatic switch. Finished image loads come back
 * through onImageLoaded, which redraws the affected widgets. Next and previous taps arrive as
 * broadcasts whose action carries the widget id, and auto-switch timers are handler messages whose
 * what is MSG_SWITCH_NEXT_NEWS plus that id.
 */
package ru.pelraro.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

public class Medium4x1 extends AppWidgetBase
{
    public static final String TAG = "news_widget";

    /**
     * The widget id is appended to these prefixes in decimal, for example "BROADCAST_NEXT_42", and
     * onReceive strips the prefix to get the id back.
     */
    public static final String BROADCAST_NEXT = "BROADCAST_NEXT_";
    public static final String BROADCAST_PREVIOUS = "BROADCAST_PREVIOUS_";

    /**
     * This stays below MSG_SWITCH_NEXT_NEWS, so the range check in onHandlerMessage never mistakes
     * it for a switch timer.
     */
    public static final int MSG_CLEAR_VECTOR = 20;

    /**
     * Per-widget state: pos indexes m_arNews and entry is the story shown, while stopAutoSwitch
     * lengthens only the next automatic delay after a manual tap.
     */
    public static class WidgetNewsEntry
    {
        int widgetId;
        NewsEntry entry;
        boolean stopAutoSwitch = false;
        int pos = 0;

        public WidgetNewsEntry(int id, NewsEntry e)
        {
            widgetId = id;
            entry = e;
        }
    }

    /**
     * Static, so it is shared by every instance; updateWidgets removes an id's old record before
     * adding a new one.
     */
    public static final Vector<WidgetNewsEntry> g_entries = new Vector<WidgetNewsEntry>();

    /**
     * Replaced as a whole by makeNewsVector, and every pos in g_entries is an index into it.
     */
    Vector<NewsEntry> m_arNews = new Vector<NewsEntry>();

    Bitmap weatherBitmap;
    String weatherBitmapUrl;
    String weatherText = "";

    boolean m_bStopSwitchNextNews = false;

    // constructor
    public Medium4x1(Class<?> providerClass)
    {
        super(providerClass);
    }

    /**
     * The flag is cleared again when the delayed switch message fires in onHandlerMessage.
     */
    void stopSwitchNextNews(int id)
    {
        WidgetNewsEntry we = getEntry(id);
        if (we != null)
        {
            we.stopAutoSwitch = true;
        }
    }

    /**
     * Each widget gets its own message code, so its timer can be cancelled alone; widget 5 uses
     * code 1005.
     */
    public static final int MSG_SWITCH_NEXT_NEWS = 1000;
    public static final int AUTO_SWITCH_STOP_DELAY = 60*1000; // 60 seconds

    /**
     * Any pending timer for this widget is cancelled first, so each widget has at most one.
     * Nothing is rescheduled when auto-switch is off or fewer than two stories exist.
     */
    void switchNextNews(int id)
    {
        m_handler.removeMessages(id + MSG_SWITCH_NEXT_NEWS);
        if (WidgetSettings.INSTANCE.widgetAutoswitch == 0 || m_arNews == null || m_arNews.size() < 2)
            return;

        WidgetNewsEntry we = getEntry(id);
        if (we != null)
        {
            // The setting is in seconds, so 15 gives 15000 ms; after a manual tap the delay is
            // 60000 ms instead.
            long delay = WidgetSettings.INSTANCE.widgetAutoswitch * 1000;
            if (we.stopAutoSwitch)
                delay = AUTO_SWITCH_STOP_DELAY;
            m_handler.sendEmptyMessageDelayed(id + MSG_SWITCH_NEXT_NEWS, delay);
        }
    }

    /**
     * The widget is drawn at once. The timer starts here only when there is no image to wait for.
     * Otherwise it starts after the load: onImageLoaded calls back into this method, now with a
     * live bitmap, or the failure branch schedules it.
     */
    void fullUpdateWidget(final Context c, final WidgetNewsEntry we)
    {
        updateWidgetNews(we, c);
        if (we.entry == null || TextUtils.isEmpty(we.entry.bitmapUrl) || (we.entry.bitmap != null && !we.entry.bitmap.isRecycled()))
        {
            // next news
            switchNextNews(we.widgetId);
        }
        else
        {
            // load new image
            AppWidgetData.OnDataLoad il = new AppWidgetData.OnDataLoad() {
                @Override
                public void onDataLoad(int which, boolean success, Object param) {
                    if (success)
                    {
                        final AppWidgetData.LoadImage li = (AppWidgetData.LoadImage)param;
                        onImageLoaded(c, li.url, li.bmp);
                    }
                    else
                        switchNextNews(we.widgetId);
                }
            };

            AppWidgetData.INSTANCE.loadImage(we.entry.bitmapUrl, il);
        }
    }

    /**
     * The bitmap is stored on the first story whose URL matches. Every widget showing that story
     * is then redrawn, which schedules its next switch, or is simply advanced when the bitmap is
     * null. The same URL is then checked against the weather icon.
     */
    public void onImageLoaded(Context c, String url, Bitmap bitmap)
    {
        if (g_entries == null || url == null)
            return;

        NewsEntry ne = null;
        // find news entry
        for (NewsEntry n : m_arNews)
        {
            if (n.bitmapUrl.equals(url))
            {
                ne = n;
                ne.bitmap = bitmap;
                break;
            }
        }

        if (ne != null)
        {
            // find widget with this news entry
            for (WidgetNewsEntry we : g_entries)
            {
                if (we != null && we.entry == ne)
                {
                    if (bitmap == null)
                        switchNextNews(we.widgetId);
                    else
                        fullUpdateWidget(c, we);
                }
            }
        }

        // weather icon
        if (url.equals(weatherBitmapUrl))
        {
            // The old icon is recycled only after every widget has been given the new one.
            Bitmap old = this.weatherBitmap;
            this.weatherBitmap = bitmap;
            for (WidgetNewsEntry we : g_entries)
            {
                if (we != null)
                    updateWidgetNews(we, c);
            }
            if (old != null && (!old.isRecycled()))
            {
                Log.d("RECYCLED", "weather bitmap");
                old.recycle();
            }
            //noinspection UnnecessaryReturnStatement
            return;
        }
    }

    /**
     * A complete RemoteViews is built on every call and replaces the widget's views, so each call
     * must set every click target, text and visibility. The icon has three states: a live bitmap
     * is shown; an empty URL hides both icon and spinner; a pending URL shows the spinner over a
     * placeholder drawable. Exceptions from updateAppWidget are swallowed.
     */
    public void updateWidgetNews(WidgetNewsEntry we, Context c)
    {
        if (c == null)
            return;
        AppWidgetManager am = AppWidgetManager.getInstance(c);
        RemoteViews rv = new RemoteViews(c.getPackageName(), R.layout.widget_layout_1x4);
        // all widget open
        PendingIntent artIntent = (we.entry != null) ? getArticleIntent(c, we.entry.id) : null;
        // With no story, artIntent is null for the news block and, when weather is off, for the
        // weather block too.
        rv.setOnClickPendingIntent(R.id.news_block, artIntent);
        // weather clicked
        if (WidgetSettings.INSTANCE.isWidgetWeatherEnabled())
            rv.setOnClickPendingIntent(R.id.weather_block, getWeatherIntent(c));
        else // open article
            rv.setOnClickPendingIntent(R.id.weather_block, artIntent);
        // set news text
        if (we.entry != null)
        {
            rv.setTextViewText(R.id.news_text, we.entry.title);
            // set news icon
            if (we.entry.bitmap != null && !we.entry.bitmap.isRecycled())
            {
                rv.setViewVisibility(R.id.image_load_progress, View.GONE);
                rv.setViewVisibility(R.id.news_icon, View.VISIBLE);
                rv.setImageViewBitmap(R.id.news_icon, we.entry.bitmap);
            }
            else if (TextUtils.isEmpty(we.entry.bitmapUrl))
            {
                rv.setViewVisibility(R.id.image_load_progress, View.GONE);
                rv.setViewVisibility(R.id.news_icon, View.GONE);
            }
            else if (we.entry.bitmapUrl.length() > 0)
            {
                rv.setViewVisibility(R.id.image_load_progress, View.VISIBLE);
                rv.setViewVisibility(R.id.news_icon, View.VISIBLE);
                rv.setImageViewResource(R.id.news_icon, R.drawable.widget_white_drawable);
            }
        }
        // set weather text
        rv.setTextViewText(R.id.weather_text, weatherText);
        // handlers
        rv.setOnClickPendingIntent(R.id.news_next, PendingIntent.getBroadcast(c, 0, new Intent(c, m_providerClass).setAction(BROADCAST_NEXT + we.widgetId), 0));
        rv.setOnClickPendingIntent(R.id.news_prev, PendingIntent.getBroadcast(c, 0, new Intent(c, m_providerClass).setAction(BROADCAST_PREVIOUS + we.widgetId), 0));

        if (!WidgetSettings.INSTANCE.isWidgetWeatherEnabled())
        {
            rv.setViewVisibility(R.id.weather_icon, View.GONE);
            rv.setViewVisibility(R.id.weather_text, View.GONE);
        }
        else
        {
            rv.setViewVisibility(R.id.weather_icon, View.VISIBLE);
            rv.setViewVisibility(R.id.weather_text, View.VISIBLE);
        }

        if (this.weatherBitmap != null && ! weatherBitmap.isRecycled())
            rv.setImageViewBitmap(R.id.weather_icon, weatherBitmap);

        try
        {
            am.updateAppWidget(we.widgetId, rv);
        }
        catch (Throwable e)
        {

        }
    }

    /**
     * The index wraps around: with 5 stories, next from 4 goes to 0 and previous from 0 goes to 4.
     * With fewer than two stories nothing changes.
     */
    public void setNextPrevious(int id, Context c, boolean bNext)
    {
        if (g_entries == null)
            return;

        WidgetNewsEntry we = getEntry(id);
        int sz = m_arNews.size();
        if (we != null && sz >= 2)
        {
            if (bNext)
            {
                we.pos++;
                if (we.pos >= sz)
                    we.pos = 0;
            }
            else
            {
                we.pos--;
                if (we.pos < 0)
                    we.pos = sz - 1;
            }

            NewsEntry ne = getMainNewsEntry(we.pos);
            if (ne != null)
            {
                we.entry = ne;
                fullUpdateWidget(c, we);
            }
        }
    }

    /**
     * Uses the 12-hour HOUR field with no zero padding, so 3:07:05 p.m. becomes "3:7:5".
     */
    final String getCurrentTime()
    {
        final GregorianCalendar cal = new GregorianCalendar();
        final StringBuilder sb = new StringBuilder();
        sb.append(cal.get(Calendar.HOUR));
        sb.append(':');
        sb.append(cal.get(Calendar.MINUTE));
        sb.append(':');
        sb.append(cal.get(Calendar.SECOND));
        return sb.toString();
    }

    /**
     * Returns null for any index outside the list, including every index when the list is empty.
     */
    public NewsEntry getMainNewsEntry(int pos)
    {
        return ((pos >= 0) && (pos < m_arNews.size())) ? m_arNews.get(pos) : null;
    }

    /**
     * Points every widget at the first story and redraws it through fullUpdateWidget, using the
     * base class's stored context.
     */
    public void updateMainNews()
    {
        Log.d(TAG, "Main news update");

        try
        {
            NewsEntry e = getMainNewsEntry(0);
            if (e != null)
            {
                for (WidgetNewsEntry we : g_entries)
                {
                    we.entry = e;
                    fullUpdateWidget(m_context, we);
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The text is copied at once. If the icon URL changed, the cached icon counts as absent so a
     * load starts, but the weatherBitmap field is kept. Widgets therefore keep the previous icon
     * until onImageLoaded swaps it.
     */
    public void setWeatherToWidgets(Context c)
    {
        weatherText = AppWidgetData.INSTANCE.weatherText;

        String bitmapUrl = AppWidgetData.INSTANCE.weatherBitmap;
        Bitmap wb = this.weatherBitmap;
        // A null-safe comparison: identical references, including both null, count as unchanged;
        // otherwise equals decides.
        if (bitmapUrl != weatherBitmapUrl && (bitmapUrl == null || !bitmapUrl.equals(weatherBitmapUrl)))
        {
            weatherBitmapUrl = bitmapUrl;
            wb = null;
        }
        for (WidgetNewsEntry e : g_entries)
        {
            updateWidgetNews(e, c);
        }

        // load bitmap if needed
        if (bitmapUrl != null && wb == null)
        {
            final Context cont = c;
            AppWidgetData.OnDataLoad il = new AppWidgetData.OnDataLoad() {
                @Override
                public void onDataLoad(int which, boolean success, Object param) {
                    final AppWidgetData.LoadImage li = (AppWidgetData.LoadImage)param;
                    onImageLoaded(cont, li.url, li.bmp);
                }
            };
            AppWidgetData.INSTANCE.loadImage(bitmapUrl, il);
        }
    }

    /**
     * Linear search returning the first record with this id, or null.
     */
    static WidgetNewsEntry getEntry(int id)
    {
        if (g_entries != null)
        {
            for (WidgetNewsEntry we : g_entries)
            {
                if (we.widgetId == id)
                    return we;
            }
        }
        return null;
    }

    /**
     * The stop flag is set before moving, so the switchNextNews reached through fullUpdateWidget
     * waits 60 seconds. A malformed id suffix makes Integer.decode throw, and the catch below
     * absorbs it.
     */
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String act = intent.getAction();
            if (act != null)
            {
                Log.d(TAG, "message " + act);
                if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(act))
                {

                }
                else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(act))
                {

                }
                else if (act.startsWith(BROADCAST_NEXT))
                {
                    String id = act.substring(BROADCAST_NEXT.length());
                    int i = Integer.decode(id);
                    stopSwitchNextNews(i);
                    setNextPrevious(i, context, true);
                }
                else if (act.startsWith(BROADCAST_PREVIOUS))
                {
                    String id = act.substring(BROADCAST_PREVIOUS.length());
                    int i = Integer.decode(id);
                    stopSwitchNextNews(i);
                    setNextPrevious(i, context, false);
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Set in updateWidgets to the size of the freshly loaded list.
     */
    int m_dbCount = 0;

    // widgets

    int getNewsCount()
    {
        return (m_arNews == null) ? 0 : m_arNews.size();
    }

    /**
     * Each row goes through ContentValues into a NewsEntry and is appended without clearing the
     * list. The result is true only if the cursor had a first row and the list is then non-empty.
     */
    boolean makeVectorFromCursor(Cursor c)
    {
        boolean b = false;
        try
        {
            if (c.moveToFirst())
            {
                do
                {
                    ContentValues row = new ContentValues(c.getColumnCount());
                    DatabaseUtils.cursorRowToContentValues(c, row);
                    NewsEntry ne = NewsEntry.fromContentValues(row);
                    m_arNews.add(ne);
                }
                while (c.moveToNext());
                c.close();
                b =  m_arNews.size() > 0;
            }
        }
        catch (Throwable e)
        {
            if (c != null)
                c.close();
        }
        return b;
    }

    /**
     * Replaces the reference; the previous list object is not changed here.
     */
    void makeNewsVector()
    {
        m_arNews = AppWidgetData.INSTANCE.getWidgetNews();
    }


    /**
     * The order matters. The old list is copied before the swap, and its bitmaps are recycled 3
     * seconds later, after the widgets have been redrawn with new stories. Each id then gets a
     * fresh record at pos 0 showing the first story.
     */
    @Override
    public void updateWidgets(int[] appWidgetIds)
    {
        try
        {
            AppWidgetData.INSTANCE.checkUpdate(m_context);

            // clear vector
            Vector<NewsEntry> oldVector = new Vector<NewsEntry>(m_arNews);
            makeNewsVector();
            m_handler.sendMessageDelayed(m_handler.obtainMessage(MSG_CLEAR_VECTOR, oldVector), 3000);

            // get News count
            m_dbCount = getNewsCount();

            NewsEntry e = getMainNewsEntry(0);

            for (int id : appWidgetIds)
            {
                // remove old
                for (int i = g_entries.size() - 1; i >= 0; i--)
                {
                    WidgetNewsEntry wn = g_entries.get(i);
                    if (wn.widgetId == id)
                        g_entries.remove(wn);
                }

                WidgetNewsEntry we = new WidgetNewsEntry(id, e);
                g_entries.add(we);

                // With no news the record holds a null entry and is drawn only by the
                // setWeatherToWidgets redraw.
                if (e != null)
                    fullUpdateWidget(m_context, we);
            }

            setWeatherToWidgets(m_context);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * MSG_CLEAR_VECTOR recycles every story in the snapshot. Any code at or above
     * MSG_SWITCH_NEXT_NEWS decodes the widget id, resets the stop flag so the next delay uses the
     * settings interval, and advances one story, which reschedules through fullUpdateWidget.
     */
    @Override
    public void onHandlerMessage(Message msg)
    {
        super.onHandlerMessage(msg);

        if (msg.what == MSG_CLEAR_VECTOR)
        {
            // clear vector with old bitmaps
            Vector<NewsEntry> oldVector = (Vector<NewsEntry>)msg.obj;
            for (int i = oldVector.size() - 1; i >= 0; i--)
            {
                NewsEntry ne = oldVector.get(i);
                if (ne != null)
                    ne.recycle();
            }
        }

        if (msg.what >= MSG_SWITCH_NEXT_NEWS)
        {
            int id = msg.what - MSG_SWITCH_NEXT_NEWS;
            if (g_entries != null)
            {
                WidgetNewsEntry we = getEntry(id);
                if (we != null)
                {
                    we.stopAutoSwitch = false;
                    setNextPrevious(id, m_context, true);
                }
            }
        }
    }
}
