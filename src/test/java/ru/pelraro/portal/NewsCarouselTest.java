/*
 * Drives NewsService's hot-news carousel in simulated time and records the news index that each
 * requested UpdateAppWidgetService24 start carries. The service moves forward by starting
 * NewsService again. run() feeds those starts back into the same ServiceController once per
 * simulated second and collects the indexes, so timing is checked as lists of shown indexes.
 * Screen-off and screen-on broadcasts, the settings_news_autoupdate preference and manual steps
 * each change when the next automatic step comes.
 */
package ru.pelraro.portal;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.pelraro.portalwidget.datamodel.MailRuAppWidgetProvider24;
import ru.pelraro.portalwidget.datamodel.NewsService;
import ru.pelraro.portalwidget.datamodel.UpdateAppWidgetService24;
import ru.pelraro.widget.R;

/** The hot-news carousel of NewsService and its ScreenStateReceiver. */
@RunWith(RobolectricTestRunner.class)
public class NewsCarouselTest {

    private Application app;
    private ServiceController<NewsService> news;

    @Before
    public void startCarousel() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The kept informer holds three hot news, so the indexes wrap 0, 1, 2, 0.
        Portal.keepInformer(app);
        shadowOf(AppWidgetManager.getInstance(app)).createWidget(MailRuAppWidgetProvider24.class, R.layout.mailru_widget_layout_24);
        shadowOf(app).clearStartedServices();
        // Start id 1 is the first start; run() hands on every later self-start under id 3.
        news = Robolectric.buildService(NewsService.class, new Intent(app, NewsService.class)).create().startCommand(0, 1);
    }

    @Test
    public void stepsEveryFiveSecondsWhileTheScreenIsOnAndTheSettingIsOn() {
        // The indexes seen (1 within 19 s, then 2, 0, 1 by 30 s, and 1, 2 within 20 s in the other
        // test) fit a first step at 15 s followed by one every 5 s, wrapping after the third news.
        assertEquals(asList(1), run(19));
        assertEquals(asList(2, 0, 1), run(11));
        // With the screen off, a whole minute passes without a step.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue(run(60).isEmpty());
        // Screen on resumes stepping within 5 s, going on from index 1 to 2.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        assertEquals(asList(2), run(5));
        // A step already pending may still fire in the next 5 s, so that window is skipped. After
        // it, with the setting off, a minute shows nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settings_news_autoupdate", false).commit();
        run(5);
        assertTrue(run(60).isEmpty());
    }

    @Test
    public void aManualStepShowsAtOnceAndDelaysTheNextBySixtySeconds() {
        assertEquals(asList(1, 2), run(20));
        // From index 2, prev shows index 1 at once under start id 2. The next automatic step is
        // held off for 60 s, so it falls exactly in the run(1) that follows the 59 quiet seconds.
        news.withIntent(new Intent(app, NewsService.class).putExtra("manual", true).putExtra("direction", "prev"))
                .startCommand(0, 2);
        assertEquals(asList(1), run(59));
        assertEquals(asList(2), run(1));
    }

    /** Lets the given seconds pass, handing the service the starts it asks for; the news shown, in order. */
    private List<Integer> run(int seconds) {
        // Second 0 drains the starts already queued without letting time pass, so run(n) covers n
        // seconds and n + 1 drains.
        List<Integer> shown = new ArrayList<>();
        for (int second = 0; second <= seconds; second++) {
            if (second > 0) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            // The loop keeps taking starts until none are left, because handing one to the service
            // can queue more. Starts of other services are dropped.
            for (Intent start; (start = shadowOf(app).getNextStartedService()) != null; ) {
                if (start.getComponent().getClassName().equals(NewsService.class.getName())) {
                    news.withIntent(start).startCommand(0, 3);
                } else if (start.getComponent().getClassName().equals(UpdateAppWidgetService24.class.getName())) {
                    shown.add(start.getIntExtra("newsIndex", -1));
                }
            }
        }
        return shown;
    }
}
