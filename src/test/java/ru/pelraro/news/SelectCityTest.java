/*
 * Drives SettingsSelectCityShort started with geoForNews. The list is fetched from the server and
 * cached in cities.txt, the search box filters it, a country row opens its cities and back closes
 * them, and a city row saves geoId and geoName into WidgetDataStore. The cache file is deleted
 * before each test so the first start always goes to the server, and a second start reads the
 * cache. Without the server the activity shows its no-network alert.
 */
package ru.pelraro.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ru.pelraro.activity.SettingsSelectCityShort;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;
import ru.pelraro.widget.WidgetDataStore;

/** The city picker, as the settings screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        NewsTests.reset();
        // The cities cache lives in the cache dir, which reset does not touch, so it is removed
        // here.
        new File(app.getCacheDir(), "cities.txt").delete();
    }

    private SettingsSelectCityShort start() {
        return Robolectric.buildActivity(SettingsSelectCityShort.class,
                new Intent(app, SettingsSelectCityShort.class).putExtra("geoForNews", true)).setup().get();
    }

    /** Clicks the row that shows the name, as the list's item click does. */
    private static void click(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built through the adapter with no convertView, and each row is expected to
            // be a TextView holding the name.
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (name.equals(row.getText().toString())) {
                // performItemClick calls the list's item click listener as a tap would, with the
                // position also used as the id.
                list.performItemClick(row, i, i);
                return;
            }
        }
        // A missing name fails the test instead of clicking nothing.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void filtersOpensACountryAndKeepsTheChosenCity() throws Exception {
        SettingsSelectCityShort activity = start();
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Waits for the first load to fill the list's 11 rows; the file check then shows the
        // answer was cached.
        NewsTests.until(() -> list.getAdapter().getCount() == 11);
        assertTrue(new File(app.getCacheDir(), "cities.txt").exists());

        EditText search = (EditText) activity.findViewById(R.id.searchBox);
        search.setText("ast");
        // Filtering takes effect right after setText, with no looper run needed.
        assertEquals(1, list.getAdapter().getCount());
        search.setText("");

        // The last country opens to its cities; back closes it first.
        click(list, "Kazakhstan");
        assertEquals(2, list.getAdapter().getCount());
        // With a country open, back returns to the full list and does not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(11, list.getAdapter().getCount());

        click(list, "Belarus");
        click(list, "Minsk");
        // Choosing a city writes it into WidgetDataStore straight away.
        assertEquals(157, WidgetDataStore.instance.geoId);
        assertEquals("Minsk", WidgetDataStore.instance.geoName);

        // Again from cities.txt, with the same names.
        SettingsSelectCityShort again = start();
        ListView cached = (ListView) again.findViewById(R.id.list);
        NewsTests.until(() -> cached.getAdapter().getCount() == 11);
        // The second start reads cities.txt, and choosing a city there finishes the activity.
        click(cached, "Brest");
        assertEquals("Brest", WidgetDataStore.instance.geoName);
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutNetworkShowsItsMessage() throws Exception {
        // The server is stopped before start, so the load fails and the alert appears; the next
        // test's reset starts the server again.
        StubServer.stop();
        start();
        NewsTests.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No network connection", shadowOf(alert).getMessage().toString());
    }
}
