/*
 * Exercises the background news refresh by broadcasting the REFRESH action to UpdateReceiver and
 * reading the result from WidgetDataStore, the data directory and the alarm the refresh books. A
 * successful refresh books the next one about an hour out; with the server stopped, the next one
 * comes about five minutes out. NewsTests.reset clears the state before each test.
 */
package ru.pelraro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;

import java.io.File;
import java.net.URLEncoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;

import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.UpdateReceiver;
import ru.pelraro.widget.WidgetDataStore;

/** The refresh in the background, as the alarm starts it through UpdateReceiver. */
@RunWith(RobolectricTestRunner.class)
public class NewsRefreshTest {

    private static final String REFRESH = "ru.pelraro.mailnews.appwidget.REFRESH_NEWS";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system alarm manager, taken again before each test.
     */
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        NewsTests.reset();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Minutes from now to the next refresh the alarm manager holds, once one is booked. */
    private long minutesToNextRefresh() {
        // Only the next alarm is looked at. If it is missing or not a REFRESH alarm, -1 is
        // returned, which no wait condition accepts.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        if (alarm == null || !REFRESH.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
            return -1;
        }
        // Integer division truncates: an alarm 59 min 59 s away gives 59, which is why the waits
        // use >= 59 for an hour.
        return (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 60000;
    }

    private void refresh() {
        app.sendBroadcast(new Intent(app, UpdateReceiver.class).setAction(REFRESH));
    }

    @Test
    public void refreshFindsTheCityKeepsTheNewsDropsUnusedImagesAndBooksTheNext() throws Exception {
        // Mounted external storage and a GPS fix near Minsk let the refresh resolve the city,
        // which the checks expect as geoId 157 and the name Minsk.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Location nearMinsk = new Location(LocationManager.GPS_PROVIDER);
        nearMinsk.setLatitude(53.8);
        nearMinsk.setLongitude(27.7);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(nearMinsk);

        refresh();
        NewsTests.until(() -> minutesToNextRefresh() >= 59);
        assertEquals(157, WidgetDataStore.instance.geoId);
        assertEquals("Minsk", WidgetDataStore.instance.geoName);
        File news = new File(WidgetDataStore.dataDir, "news.bin");
        assertTrue(news.exists());

        // Two cached images: one the news still uses and one no news refers to. The second refresh
        // must keep the first and delete the second.
        File used = image("news1.png");
        File unused = image("gone.png");
        long written = news.lastModified();
        // The file's time is pushed back 10 s so that a rewrite by the second refresh shows up as
        // a changed lastModified.
        news.setLastModified(written - 10000);
        refresh();
        NewsTests.until(() -> news.lastModified() != written - 10000 && minutesToNextRefresh() >= 59);
        assertTrue(used.exists());
        assertFalse(unused.exists());

        StubServer.stop();
        refresh();
        // With the server down the retry is booked five minutes out; truncation gives 4 once a few
        // milliseconds have passed, so both values are accepted.
        NewsTests.until(() -> minutesToNextRefresh() == 5 - 1 || minutesToNextRefresh() == 5);
    }

    private static File image(String name) throws Exception {
        // A cached image is named as its URL-encoded address plus .0 in the widget data dir;
        // createNewFile fails the test if the file already exists.
        File file = new File(WidgetDataStore.dataDir,
                URLEncoder.encode("http://api.example/news/img/" + name, "UTF-8") + ".0");
        assertTrue(file.createNewFile());
        return file;
    }
}
