/*
 * Places both widget sizes on a Robolectric home screen and fills them through the update
 * services. It then clicks their views and checks the Intent each one leads to, along with the
 * tracking events recorded. The PartialUpdates shadow applies partial updates onto the view trees
 * held in widget and widget24, so changes made after a click, such as a flipped page, are visible
 * through those same fields. setUp empties Tracker.hits and the record of started services, so
 * each test sees only what its own clicks cause. Event names are compared as GO plus a suffix,
 * built by actions.
 */
package ru.pelraro.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.portal.Portal.click;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.ViewFlipper;

import com.google.analytics.tracking.android.Tracker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;
import java.util.List;

import ru.pelraro.portalwidget.datamodel.DownloadInformerService;
import ru.pelraro.portalwidget.datamodel.MailRuAppWidgetProvider;
import ru.pelraro.portalwidget.datamodel.MailRuAppWidgetProvider24;
import ru.pelraro.portalwidget.datamodel.UpdateAppWidgetService;
import ru.pelraro.portalwidget.datamodel.UpdateAppWidgetService24;
import ru.pelraro.search.Browser;
import ru.pelraro.search.MainActivity;
import ru.pelraro.start.AppStart;
import ru.pelraro.widget.AppWidgetBase;
import ru.pelraro.widget.R;

/** The widgets' clicks, each through StatisticsWorkaroundActivity as the widget's PendingIntent starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetClicksTest.PartialUpdates.class)
public class WidgetClicksTest {

    /**
     * Common prefix of the tracked event names. actions and the contains checks append the suffix,
     * for example GO + "MORE_APPS".
     */
    private static final String GO = "ru.pelraro.portalwidget.datamodel.DownloadInformerService.GO_";

    /** The home screen's partial update, which Robolectric's widget manager lacks: the views applied onto the shown ones. */
    @Implements(AppWidgetManager.class)
    public static class PartialUpdates extends ShadowAppWidgetManager {
        @Implementation
        protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
            // For each id, the partial views are reapplied onto the tree already shown, not
            // swapped for a new one, so references taken earlier stay live. An empty ids array
            // changes nothing.
            for (int id : ids) {
                views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
            }
        }
    }

    private Application app;
    private View widget;
    private View widget24;

    @Before
    public void placeWidgets() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // hits is static and outlives a test, so it is cleared to stop earlier events from
        // satisfying the containsAll checks.
        Tracker.hits.clear();
        Portal.keepInformer(app);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The two providers use different layouts, which is why some views are looked up only in
        // widget24, such as rate_layout_click, search_voice_button and more_apps_btn.
        int id = widgets.createWidget(MailRuAppWidgetProvider.class, R.layout.mailru_widget_layout);
        int id24 = widgets.createWidget(MailRuAppWidgetProvider24.class, R.layout.mailru_widget_layout_24);
        // Cleared before the update services are started, so the started-service record does not
        // hold intents from widget creation.
        shadowOf(app).clearStartedServices();
        app.startService(new Intent(app, UpdateAppWidgetService.class));
        app.startService(new Intent(app, UpdateAppWidgetService24.class));
        // A third start of UpdateAppWidgetService asks for news with newsIndex 0, in addition to
        // the plain update at 189.
        app.startService(new Intent(app, UpdateAppWidgetService.class).putExtra("news", true).putExtra("newsIndex", 0));
        // The views are read only after this call, so what the widgets show depends on it having
        // run.
        AppStart.Run.runServices(app, false);
        // getViewFor returns the live tree that the PartialUpdates shadow later changes in place.
        widget = widgets.getViewFor(id);
        widget24 = widgets.getViewFor(id24);
    }

    @Test
    public void searchVoiceSettingsWeatherRatesAndUpdate() throws Exception {
        Intent search = click(app, widget.findViewById(R.id.search_editbox));
        assertEquals("ru.pelraro.search.MainActivity", search.getComponent().getClassName());
        // A plain search click carries no "element" extra.
        assertNull(search.getStringExtra("element"));
        assertEquals("ru.pelraro.portalwidget.ui.activity.Settings",
                click(app, widget.findViewById(R.id.settings_btn)).getComponent().getClassName());
        Intent weather = click(app, widget.findViewById(R.id.pogoda_layout_click));
        assertEquals(Intent.ACTION_VIEW, weather.getAction());
        assertTrue(weather.getDataString().startsWith("http://pogoda.pelraro.ru/kazan/?reference_app="));
        assertTrue(click(app, widget24.findViewById(R.id.rate_layout_click)).getDataString()
                .startsWith("http://rate.pelraro.ru/?reference_app="));

        // Clicked directly instead of through Portal.click, so the main looper is idled before the
        // started service is read.
        widget.findViewById(R.id.update_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(DownloadInformerService.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getBooleanExtra("manual_update", false));
        // containsAll ignores order and any extra events.
        assertTrue(Portal.events().containsAll(actions("SEARCH", "SETTINGS", "WEATHER", "RATE", "UPDATE")));

        // Registers an activity for ACTION_RECOGNIZE_SPEECH so the package manager resolves speech
        // recognition; the voice button then leads MainActivity to start it for a result.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer.example";
        recognizer.activityInfo.name = "Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        MainActivity browser = Browser.controller(click(app, widget24.findViewById(R.id.search_voice_button))).get();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(browser).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void newsOpensTheNewsAppsArticleElseThePageAuthorisedForAPortalPageOfAKeptAccount() {
        View news = widget.findViewById(R.id.hot_news_image);
        // The same view is clicked three times: anonymously it opens the web page, with a kept
        // account it goes to OauthActivity, and with the news app installed it starts no activity.
        assertTrue(click(app, news).getDataString().startsWith("http://news.pelraro.ru/5/?reference_app="));

        Portal.keepAccount(app);
        Intent authorised = click(app, news);
        assertEquals("ru.pelraro.portalwidget.datamodel.OauthActivity", authorised.getComponent().getClassName());
        assertTrue(authorised.getStringExtra("url").startsWith("http://news.pelraro.ru/5/"));

        Portal.install(app, "ru.pelraro.mailnews");
        assertNull(click(app, news));
        // The last broadcast is taken because earlier ones may already be on record.
        Intent article = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("ru.pelraro.widget.ACTION_RUN_ARTICLE", article.getAction());
        assertEquals(5, article.getIntExtra("extra_id", 0));
        assertEquals(5, ((AppWidgetBase.NewsEntry) article.getSerializableExtra("articles")).id);
        assertTrue(Portal.events().contains(GO + "TO_WEB_ACITON"));
    }

    @Test
    public void appTilesOpenTheInstalledAppElseItsPage() {
        // The third child (index 2) of the apps row is the tile this test treats as mail.
        View mail = ((ViewGroup) widget.findViewById(R.id.apps)).getChildAt(2).findViewById(R.id.icon_bar_image);
        assertTrue(click(app, mail).getDataString().startsWith("http://mail.pelraro.ru/?reference_app="));
        Portal.install(app, "ru.pelraro.mailapp");
        assertEquals("ru.pelraro.mailapp", click(app, mail).getComponent().getPackageName());
        assertTrue(Portal.events().containsAll(actions("APP", "APP_START_WEB", "APP_START_APP")));
    }

    @Test
    public void moreAppsFlipsToTheMoreAppsPageAndBack() {
        ViewFlipper pages = widget.findViewById(R.id.view_flipper);
        // A null result means no activity was started; instead the flipper moves from page 0 to
        // page 1, and less_apps moves it back.
        assertNull(click(app, widget.findViewById(R.id.more_apps)));
        assertEquals(1, pages.getDisplayedChild());
        click(app, widget.findViewById(R.id.less_apps));
        assertEquals(0, pages.getDisplayedChild());
        assertTrue(Portal.events().contains(GO + "MORE_APPS"));

        // The larger widget's button is clicked directly, so the looper is idled before the market
        // search activity appears.
        widget24.findViewById(R.id.more_apps_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://search?q=PortalCorp", shadowOf(app).getNextStartedActivity().getDataString());
    }

    /**
     * Prefixes each name with GO, so "UPDATE" becomes GO + "UPDATE", for comparison with
     * Portal.events().
     */
    private static List<String> actions(String... names) {
        String[] actions = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            actions[i] = GO + names[i];
        }
        return Arrays.asList(actions);
    }
}
