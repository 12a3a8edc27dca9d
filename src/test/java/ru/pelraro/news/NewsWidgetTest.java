/*
 * Places the 4x1 widget through the shadow AppWidgetManager and follows what it shows. The cases
 * are the promoted news with image and weather, the automatic switch every 5 s, the NEXT and
 * PREVIOUS buttons that switch at once and hold the next automatic switch for 60 s, and the
 * fallback order when a city has no promoted news. Buttons are broadcasts to the provider whose
 * action is the button name followed by the widget id. Looper time is moved by hand so that switch
 * timing can be checked closely.
 */
package ru.pelraro.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import ru.pelraro.widget.AppWidget4x1Provider;
import ru.pelraro.widget.R;
import ru.pelraro.widget.WidgetDataStore;

/** The 4x1 widget placed on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsWidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        NewsTests.reset();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private String title(int id) {
        return NewsTests.text(widgets.getViewFor(id), R.id.news_text);
    }

    /** The spinner gone and the image shown. */
    private boolean imageShown(int id) {
        View view = widgets.getViewFor(id);
        // An image counts as shown only when the spinner is GONE and the icon VISIBLE.
        return view.findViewById(R.id.image_load_progress).getVisibility() == View.GONE
                && view.findViewById(R.id.news_icon).getVisibility() == View.VISIBLE;
    }

    private void press(int id, String button) {
        // The action is the prefix followed by the widget id; for example, BROADCAST_NEXT_ with id
        // 1 gives BROADCAST_NEXT_1.
        app.sendBroadcast(new Intent(app, AppWidget4x1Provider.class).setAction(button + id));
    }

    @Test
    public void showsPromotedNewsWithImageAndWeatherAndSwitches() throws Exception {
        int id = widgets.createWidget(AppWidget4x1Provider.class, R.layout.widget_layout_1x4);
        NewsTests.until(() -> imageShown(id) && "City council opens the new metro line".equals(title(id)));
        assertEquals("-3\u00B0C", NewsTests.text(widgets.getViewFor(id), R.id.weather_text));
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById(R.id.weather_icon).getVisibility());

        // By itself, every 5 s by default.
        NewsTests.until(() -> "Markets close higher".equals(title(id)));
        NewsTests.until(() -> imageShown(id));
        // 4.9 s later the title is unchanged, and 0.2 s after that the third item is on, so the
        // switch falls inside that window. The third item has no image, so its icon is GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals("Markets close higher", title(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("Probe reaches the outer planets", title(id));
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById(R.id.news_icon).getVisibility());

        // A press switches at once (here round to the first); the next switch by itself then waits 60 s.
        press(id, "BROADCAST_NEXT_");
        NewsTests.until(() -> "City council opens the new metro line".equals(title(id)));
        NewsTests.until(() -> imageShown(id));
        // 55 s then 6 s: after a press, the automatic switch comes between 55 and 61 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertEquals("City council opens the new metro line", title(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("Markets close higher", title(id));
    }

    @Test
    public void withoutPromotedNewsShowsHotElseOnePerRubricOrTheChosenRubrics() throws Exception {
        // Minsk has hot news only, one.
        app.getSharedPreferences("news_widget", 0).edit().putLong("pref_widget_geo_id", 157)
                .putInt("pref_widget_autoswitch", 0).commit();
        int id = widgets.createWidget(AppWidget4x1Provider.class, R.layout.widget_layout_1x4);
        NewsTests.until(() -> "Local cafe wins a national prize".equals(title(id)));

        // Almaty has neither: one item per rubric (4 rubrics; back from the first goes to the last).
        WidgetDataStore.instance.setGeo(162, "Almaty");
        WidgetDataStore.initialize(app);
        NewsTests.until(() -> "Tram lines get new timetables".equals(title(id)));
        // PREVIOUS from the first of the four items goes to the fourth.
        press(id, "BROADCAST_PREVIOUS_");
        NewsTests.until(() -> "Telescope finds a new comet".equals(title(id)));

        // Rubrics on and the list "3" restrict the widget to that rubric; refreshWidgets redraws
        // it with the new choice.
        WidgetDataStore.instance.setRubricsEnabled(true);
        WidgetDataStore.instance.setRubricsList("3");
        WidgetDataStore.refreshWidgets(app);
        NewsTests.until(() -> "Ski season opens in the mountains".equals(title(id)));
    }
}
