/*
 * Tests the home-screen search widget through Robolectric's AppWidgetManager shadow. It covers
 * what the widget's clicks start, how many news rows different sizes give, the configure screen's
 * saved colour and result, and what a removal clears. Widgets are read through their rendered
 * views, and rows() counts the news rows. fresh() is shared with ReferrerAndStatsTest and must run
 * before each test, so that old background loads and singletons do not carry over.
 */
package ru.pelraro.searchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.search.Browser.await;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.Tracker;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ru.pelraro.search.DrawableIds;
import ru.pelraro.search.Layout;
import ru.pelraro.search.MainActivity;
import ru.pelraro.search.MediumWidgetProvider;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.mrb.MrbPreferences;
import ru.pelraro.search.storage.SearchPrefs;
import ru.pelraro.search.storage.widget.WidgetSettings;
import ru.pelraro.search.widget.LargeWidgetProvider;
import ru.pelraro.search.widget.WidgetConfigure;
import ru.pelraro.stubs.StubServer;

/** The search widget placed on the home screen, its configure screen, its removal. */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {

    private Application app;
    /**
     * The shadow of the application's AppWidgetManager. Its createWidget and getViewFor build
     * widgets and read their views.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        fresh();
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * A new process: the last test's widget news loads end first, then the preference singletons forget
     * its application.
     */
    static void fresh() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so once this no-op has run, every
        // earlier task is done. The wait gives up after 20 seconds and ignores whether it timed
        // out.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
        for (Class<?> holder : new Class<?>[]{SearchPrefs.class, MrbPreferences.class}) {
            // Clears each class's static instance field, so that the next getInstance builds a new
            // one on the current test's application.
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Field and mic open the browser; the news rows follow the widget's height; a tile searches its query. */
    @Test
    public void widgetOpensSearchAndShowsNewsRowsByItsHeight() throws Exception {
        final int id = widgets.createWidget(MediumWidgetProvider.class, Layout.search_widget);
        // A new medium widget starts with its news hidden.
        assertEquals(View.INVISIBLE, view(id, ViewIds.news).getVisibility());

        view(id, ViewIds.query).performClick();
        // Each control opens MainActivity. The element extra tells the field from the mic.
        assertEquals("TEXT_SEARCH", opened().getStringExtra("element"));
        view(id, ViewIds.speakBtn).performClick();
        assertEquals("SPEAK_SEARCH", opened().getStringExtra("element"));

        // The large widget always shows two rows, once the news has come from the feed.
        final int large = widgets.createWidget(LargeWidgetProvider.class, Layout.search_widget);
        // The news reaches the large widget asynchronously from the feed, so the test waits rather
        // than asserting at once.
        await(() -> rows(large) == 2);
        assertEquals("Election results are in", ((TextView) view(large, ViewIds.news_text)).getText().toString());

        // Each pair is a minimum height and the rows expected for it: 200 gives 2 rows, 120 gives
        // 1 and 100 gives 0.
        int[][] heightsAndRows = {{200, 2}, {120, 1}, {100, 0}};
        for (int[] heightAndRows : heightsAndRows) {
            Bundle options = new Bundle();
            options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, heightAndRows[0]);
            // Calls onReceive directly, so the options change is handled before the check that
            // follows.
            new MediumWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id).putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, options));
            assertEquals(heightAndRows[1], rows(id));
        }
        // At 0 rows the news area is hidden again, as at the start.
        assertEquals(View.INVISIBLE, view(id, ViewIds.news).getVisibility());

        // A launcher's own resize broadcast: 3 cells of 74 dp give two rows of 3 and 1 tiles.
        app.sendBroadcast(new Intent("com.sec.android.widgetapp.APPWIDGET_RESIZE").setPackage(app.getPackageName())
                .putExtra("widgetId", id).putExtra("widgetspanx", 4).putExtra("widgetspany", 3));
        // Runs the launcher's resize receiver, which was sent as a broadcast and not called
        // directly.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows(id));
        ViewGroup news = (ViewGroup) view(id, ViewIds.news);
        assertEquals(1, ((ViewGroup) news.getChildAt(1)).getChildCount());

        // The first tile searches its own query.
        view(id, ViewIds.news_item).performClick();
        assertEquals("election results", opened().getStringExtra("query"));
    }

    /** A new widget's configure screen saves a white, opaque colour, redraws and returns the widget id. */
    @Test
    public void configureScreenSavesTheColourAndReturnsTheWidget() throws Exception {
        int id = widgets.createWidget(MediumWidgetProvider.class, Layout.search_widget);
        ActivityController<WidgetConfigure> controller = Robolectric.buildActivity(WidgetConfigure.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup();
        WidgetConfigure screen = controller.get();
        ListView colours = (ListView) screen.findViewById(ViewIds.listView);
        assertEquals(3, colours.getCount());
        assertEquals(0, colours.getCheckedItemPosition());
        SeekBar transparency = (SeekBar) screen.findViewById(ViewIds.transp);
        // The bar's progress is the alpha minus 100. The default alpha 0x99 (153) gives 53.
        assertEquals(0x99 - 100, transparency.getProgress());

        shadowOf(colours).performItemClick(1);
        // Choosing colour row 1 and progress 155 gives alpha 255, which is saved as "#FFFFFFFF".
        // setW is then called with the bar to save it.
        transparency.setProgress(155);
        screen.setW(transparency);

        assertEquals("#FFFFFFFF", new WidgetSettings(id, app).getColor());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(id, shadowOf(screen).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        assertTrue(screen.isFinishing());
        assertEquals(Color.WHITE, ((ColorDrawable) view(id, ViewIds.wrapperWidget).getBackground()).getColor());
        ImageView mic = (ImageView) view(id, ViewIds.speakBtn);
        // On the white background the widget is expected to use the dark mic icon.
        assertEquals(DrawableIds.voice_icon_dark, shadowOf(mic.getDrawable()).getCreatedFromResId());
        // Placing the widget is tracked as an "install" event in the "widget" category.
        assertTrue(lastHit().get("&ea").equals("install") && lastHit().get("&ec").equals("widget"));
    }

    /** Started without a widget id, the configure screen closes and reports nothing placed. */
    @Test
    public void configureScreenWithoutWidgetIdCloses() {
        WidgetConfigure screen = Robolectric.buildActivity(WidgetConfigure.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
        // Without an id the screen finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    /** Removing a widget forgets its settings and reports it. */
    @Test
    public void deletedWidgetForgetsItsSettings() {
        int id = widgets.createWidget(MediumWidgetProvider.class, Layout.search_widget);
        new WidgetSettings(id, app).setColor("#FFFFFFFF");
        new MediumWidgetProvider().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // With the settings deleted, the colour falls back to the default "#99004479". Its alpha
        // 0x99 is the same default the configure screen starts from.
        assertEquals("#99004479", new WidgetSettings(id, app).getColor());
        assertTrue(lastHit().get("&ea").equals("delete") && lastHit().get("&ec").equals("widget"));
    }

    private View view(int widgetId, int viewId) {
        // Looks up the view in the widget as Robolectric last rendered it.
        return widgets.getViewFor(widgetId).findViewById(viewId);
    }

    /** The news rows a widget shows. */
    private int rows(int widgetId) {
        ViewGroup news = (ViewGroup) view(widgetId, ViewIds.news);
        // Counts as 0 when the news area is hidden or has no row yet. Otherwise it counts the news
        // area's children.
        return news.getVisibility() != View.VISIBLE || news.findViewById(ViewIds.news_row) == null ? 0 : news.getChildCount();
    }

    private Intent opened() {
        // Asserts that the next started activity is MainActivity, so a click that starts something
        // else fails here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Map<String, String> lastHit() {
        // The newest hit recorded in Tracker.hits. It fails if nothing has been tracked.
        return Tracker.hits.get(Tracker.hits.size() - 1);
    }
}
