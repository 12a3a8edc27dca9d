/*
 * Places widgets from both providers through ShadowAppWidgetManager and checks what placement,
 * removal and the update services do. Placement must turn on the toolbar setting, start the clock
 * with the start command, schedule a repeating download alarm and log an install event. Removing
 * the last widget, followed by the disabled broadcast, cancels that alarm. The drawing tests first
 * store data (informer, account, counters, chosen app tile, news bitmaps), then start
 * UpdateAppWidgetService or UpdateAppWidgetService24. They run the starts with
 * AppStart.Run.runServices and read the resulting views.
 */
package ru.pelraro.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.portal.Portal.text;

import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ru.pelraro.portalwidget.datamodel.DataBase;
import ru.pelraro.portalwidget.datamodel.DownloadInformerService;
import ru.pelraro.portalwidget.datamodel.MailRuAppWidgetProvider;
import ru.pelraro.portalwidget.datamodel.MailRuAppWidgetProvider24;
import ru.pelraro.portalwidget.datamodel.UpdateAppWidgetService;
import ru.pelraro.portalwidget.datamodel.UpdateAppWidgetService24;
import ru.pelraro.portalwidget.datamodel.UpdateCurrentTimeService;
import ru.pelraro.portalwidget.datamodel.informer.ProfileCounters;
import ru.pelraro.start.AppStart;
import ru.pelraro.widget.R;

/** The 4x4 and 2x4 widgets placed on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class PortalWidgetTest {

    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    @Test
    public void firstPlacementTurnsTheToolbarOnStartsTheClockAndSchedulesDownloadsUntilDeleted() {
        // The stored period of 1800000 ms must come back as the alarm's repeat interval.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("settings_update_period", "1800000").commit();
        int id = widgets.createWidget(MailRuAppWidgetProvider.class, R.layout.mailru_widget_layout);

        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("settings_show_toolbar", false));
        // The first service placement starts is the clock, carrying the start command.
        Intent clock = shadowOf(app).getNextStartedService();
        assertEquals(UpdateCurrentTimeService.class.getName(), clock.getComponent().getClassName());
        assertEquals("start", clock.getStringExtra("command"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The next alarm is the download: its interval comes from settings_update_period, and its
        // PendingIntent targets DownloadInformerService.
        ShadowAlarmManager.ScheduledAlarm download = alarms.peekNextScheduledAlarm();
        assertEquals(1800000, download.getIntervalMs());
        assertEquals(DownloadInformerService.class.getName(),
                shadowOf(download.operation).getSavedIntent().getComponent().getClassName());
        // The install is logged as an analytics event, read back through Portal.events().
        assertTrue(Portal.events().contains("CATEGORY_APP_INTERNAL_EVENT_WIDGET_INSTALL"));

        // Removing a second widget keeps the downloads for the one still placed.
        int second = widgets.createWidget(MailRuAppWidgetProvider.class, R.layout.mailru_widget_layout);
        // Only the deleted broadcast is sent for the second widget; no disabled broadcast follows
        // while the first remains.
        widgets.getAppWidgetProviderFor(second).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, second));
        assertNotNull(alarms.peekNextScheduledAlarm());

        // The last one's removal ends, as on a device, with the disabled broadcast.
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        widgets.getAppWidgetProviderFor(id).onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        // Only after the disabled broadcast is no alarm left.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void widgetsShowTheKeptWeatherRatesAndTheChosenAppsWithTheAccountsCounters() throws Exception {
        Portal.keepInformer(app);
        Portal.keepAccount(app);
        // Counters give Mail 7 and Agent 0, and the second app tile is set to Games, so the apps
        // row has both a chosen tile and a counter to check.
        DataBase.saveCounters(app, ProfileCounters.fromString("{\"Counters\":{\"Mail\":7,\"Agent\":0}}"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("settings_apps_2", "Games").commit();
        int id = widgets.createWidget(MailRuAppWidgetProvider.class, R.layout.mailru_widget_layout);
        int id24 = widgets.createWidget(MailRuAppWidgetProvider24.class, R.layout.mailru_widget_layout_24);
        // Clears the starts made by placement so the runs below handle only this test's starts.
        shadowOf(app).clearStartedServices();

        // The start extra draws the progress state: the spinner shows and the update button is
        // gone.
        app.startService(new Intent(app, UpdateAppWidgetService.class).putExtra("start", true));
        AppStart.Run.runServices(app, false);
        View widget = widgets.getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.update_btn_progress).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.update_btn).getVisibility());

        // Plain starts of both services redraw with the kept data and bring the update button
        // back.
        app.startService(new Intent(app, UpdateAppWidgetService.class));
        app.startService(new Intent(app, UpdateAppWidgetService24.class));
        AppStart.Run.runServices(app, false);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.update_btn).getVisibility());
        assertTrue(text(widget, R.id.time).matches("\\d\\d:\\d\\d"));
        assertTrue(text(widget, R.id.day).length() > 0);
        for (View view : new View[] {widget, widgets.getViewFor(id24)}) {
            assertEquals("-3°", text(view, R.id.degree));
            assertEquals("-7°", text(view, R.id.degree_next));
            // USD's rate 90.5 shows as 90.50. Its incrNum 1.25 with incr plus shows as +1.25,
            // while EUR's 0.5 with incr minus shows as -0.50. The two changes get two different
            // text colours, and both widgets draw the same values.
            assertEquals("90.50", text(view, R.id.dollar_value));
            assertEquals("+1.25", text(view, R.id.dollar_diff));
            assertEquals(-14176672, ((TextView) view.findViewById(R.id.dollar_diff)).getCurrentTextColor());
            assertEquals("-0.50", text(view, R.id.euro_diff));
            assertEquals(-4179669, ((TextView) view.findViewById(R.id.euro_diff)).getCurrentTextColor());
        }
        ViewGroup apps = widget.findViewById(R.id.apps);
        // Five app tiles: the second is the chosen Games, the third is Mail with counter 7, and
        // the first tile's counter is hidden.
        assertEquals(5, apps.getChildCount());
        assertEquals("Games", text(apps.getChildAt(1), R.id.icon_bar_text));
        assertEquals("Mail", text(apps.getChildAt(2), R.id.icon_bar_text));
        assertEquals("7", text(apps.getChildAt(2), R.id.icon_bar_counter));
        assertEquals(View.GONE, apps.getChildAt(0).findViewById(R.id.icon_bar_counter).getVisibility());
        // The other layout has no apps row at all.
        assertNull(widgets.getViewFor(id24).findViewById(R.id.apps));
    }

    /**
     * Native graphics give the bitmaps real pixels, so their brightness can be measured.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hotNewsShowsItsImageUnderALightOrDarkOverlayByItsBrightness() throws Exception {
        Portal.keepInformer(app);
        // News id 5 (index 0) gets a light solid bitmap and id 6 (index 1) a dark one.
        DataBase.saveHotNewsBitmap(app, 5, solid(Color.rgb(240, 240, 220)));
        DataBase.saveHotNewsBitmap(app, 6, solid(Color.rgb(20, 30, 90)));
        int id = widgets.createWidget(MailRuAppWidgetProvider.class, R.layout.mailru_widget_layout);
        shadowOf(app).clearStartedServices();

        // The news extra with newsIndex redraws the hot-news slot with that news.
        app.startService(new Intent(app, UpdateAppWidgetService.class).putExtra("news", true).putExtra("newsIndex", 0));
        AppStart.Run.runServices(app, false);
        assertEquals("First news", text(widgets.getViewFor(id), R.id.hot_news_text));
        // Over the light image the text is the dark 0xFF111111; over the dark image it is white.
        assertEquals(0xFF111111, ((TextView) widgets.getViewFor(id).findViewById(R.id.hot_news_text)).getCurrentTextColor());

        app.startService(new Intent(app, UpdateAppWidgetService.class).putExtra("news", true).putExtra("newsIndex", 1));
        AppStart.Run.runServices(app, false);
        assertEquals("Second news", text(widgets.getViewFor(id), R.id.hot_news_text));
        assertEquals(Color.WHITE, ((TextView) widgets.getViewFor(id).findViewById(R.id.hot_news_text)).getCurrentTextColor());
    }

    private static Bitmap solid(int color) {
        // A 150x90 bitmap in one colour, so the whole image has that colour's brightness.
        Bitmap bitmap = Bitmap.createBitmap(150, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
