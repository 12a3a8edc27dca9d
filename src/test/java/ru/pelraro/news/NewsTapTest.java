/*
 * Checks which broadcast a tap on the 4x1 widget's news or weather block sends, depending on
 * whether the news app package is installed. Each tap clears the recorded broadcasts, clicks the
 * view inside the widget's shadow view and waits for a broadcast with the expected action. The
 * intent's extras carry the article or the weather data.
 */
package ru.pelraro.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ru.pelraro.widget.AppWidget4x1Provider;
import ru.pelraro.widget.AppWidgetBase;
import ru.pelraro.widget.R;

/** A tap on the widget's news or weather, as the widget's click intents deliver it. */
@RunWith(RobolectricTestRunner.class)
public class NewsTapTest {

    private static final String NOT_INSTALLED = "ru.pelraro.widget.ACTION_NEWS_NOT_INSTALLED";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        NewsTests.reset();
    }

    /** Taps the view and returns the broadcast with the action that the tap brings. */
    private Intent tap(int widget, int view, String action) throws Exception {
        // Cleared first so that an intent from an earlier tap cannot satisfy the wait.
        shadowOf(app).clearBroadcastIntents();
        shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget).findViewById(view).performClick();
        NewsTests.until(() -> sent(action) != null);
        return sent(action);
    }

    private Intent sent(String action) {
        // Returns the first recorded broadcast with the action, or null when there is none yet.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void tapOpensArticleOrWeatherInTheNewsAppOrTellsItIsNotInstalled() throws Exception {
        // Autoswitch 0 is stored before the widget exists, so the shown article does not change
        // between the wait and the taps.
        app.getSharedPreferences("news_widget", 0).edit().putInt("pref_widget_autoswitch", 0).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(AppWidget4x1Provider.class, R.layout.widget_layout_1x4);
        NewsTests.until(() -> "City council opens the new metro line".equals(NewsTests.text(widgets.getViewFor(id), R.id.news_text)));

        // Without the package, both taps send NOT_INSTALLED: the news tap carries the article
        // entry and the weather tap a url extra.
        Intent missing = tap(id, R.id.news_block, NOT_INSTALLED);
        assertEquals(1001, ((AppWidgetBase.NewsEntry) missing.getSerializableExtra("articles")).id);
        assertEquals("http://m.pogoda.pelraro.ru/", tap(id, R.id.weather_block, NOT_INSTALLED).getStringExtra("url"));

        // Once a package with the news app's name is installed, the taps send the RUN actions
        // instead, carrying the article id and entry or the city.
        PackageInfo news = new PackageInfo();
        news.packageName = "ru.pelraro.mailnews";
        shadowOf(app.getPackageManager()).installPackage(news);
        Intent article = tap(id, R.id.news_block, "ru.pelraro.widget.ACTION_RUN_ARTICLE");
        assertEquals(1001, article.getLongExtra("extra_id", 0));
        assertEquals("City council opens the new metro line",
                ((AppWidgetBase.NewsEntry) article.getSerializableExtra("articles")).title);
        Intent weather = tap(id, R.id.weather_block, "ru.pelraro.widget.ACTION_RUN_WEATHER");
        // The expected geoCity is the same string the settings screen shows on its city selector
        // at start.
        assertEquals("\u041C\u043E\u0441\u043A\u0432\u0430", weather.getStringExtra("geoCity"));
    }
}
