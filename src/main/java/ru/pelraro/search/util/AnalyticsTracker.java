/*
 * Sends usage events through three channels. Google Analytics events and screen views go through a
 * Tracker, Adman gets a start call, and MrbStarter receives a fixed app name plus a category.
 * initTracker must run before any method that uses the tracker, because the field starts out null.
 * trackFirstSearch reads and then sets a one-time flag in SearchPrefs, so the first-search event
 * goes out only once for as long as the stored preferences last.
 */
package ru.pelraro.search.util;

import android.content.Context;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import ru.pelraro.android.adman.AdmanTracker;
import ru.pelraro.search.mrb.MrbStarter;
import ru.pelraro.search.storage.SearchPrefs;

public final class AnalyticsTracker
{
    private Tracker tracker = null;
    private Context context = null;

    public AnalyticsTracker(final Context context)
    {
        this.context = context;
    }

    public final void initTracker()
    {
        // The same property id is passed for both arguments.
        tracker = GoogleAnalytics.getInstance(this.context).getTracker("UA-XXXXXXXX-X", "UA-XXXXXXXX-X");
    }

    private void sendEvent(final String category, final String action, final String name)
    {
        // Each event is built from a category, an action and an optional label. This throws
        // NullPointerException if initTracker has not run.
        tracker.send(MapBuilder.createEvent(category, action, name).build());
    }

    //Tracking category = open
    //action = news
    public final void trackNewsOpened()
    {
        this.sendEvent("open", "news", null);
    }

    public final void trackUrlOpened()
    {
        this.sendEvent("open", "url", null);
    }

    public final void trackBookmarksOpened()
    {
        this.sendEvent("open", "bookmarks", null);
    }

    //Tracking category = search
    //action = text
    public final void trackSearchText()
    {
        // The label is the referer from DeviceInfo2, or null when none is available.
        this.sendEvent("search", "text", DeviceInfo2.getReferer(this.context));
    }

    public final void trackVoiceSearch()
    {
        this.sendEvent("search", "voice", null);
    }

    //Tracking category = widget
    //action = install / delete
    public final void trackWidgetInstalled()
    {
        this.sendEvent("widget", "install", null);
    }

    public final void trackWidgetDeleted()
    {
        this.sendEvent("widget", "delete", null);
    }

    //Screen view of the main activity
    public final void trackMainScreen()
    {
        // Setting the screen name on the tracker first makes this app view hit, and any later
        // hits, carry it.
        this.tracker.set("&cd", "MainActivity");
        this.tracker.send(MapBuilder.createAppView().build());
    }

    public final void initAdman()
    {
        AdmanTracker.start(this.context, "YOUR_ADMAN_APP_ID");
    }

    private void sendMrbEvent(final String category)
    {
        MrbStarter.start(context, "mobile_browser", category);
    }

    //App start
    public final void trackAppStart()
    {
        this.sendMrbEvent("start");
    }

    //First search event
    public final void trackFirstSearch()
    {
        // The flag is checked and then marked, so repeated calls send first_search only once.
        if (SearchPrefs.getInstance().isFirstSearch())
        {
            this.sendMrbEvent("first_search");
            SearchPrefs.getInstance().markFirstSearchDone();
        }
    }
}
