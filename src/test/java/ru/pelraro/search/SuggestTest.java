/*
 * Types into the address bar against StubServer and waits for the suggest list. The first test
 * checks a site row and a word row, and the URL each tap opens. The second stops the server
 * between two inputs and expects the list to hide.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.pelraro.search.util.DeviceInfo2;
import ru.pelraro.stubs.StubServer;

/** Live suggestions from the suggest server while typing. */
@RunWith(RobolectricTestRunner.class)
public class SuggestTest {

    @Test
    public void typedPrefixShowsSuggestionsAndATapLoadsTheRedirectOrASearch() throws Exception {
        StubServer.start();
        final MainActivity activity = Browser.start();
        final ListView list = (ListView) activity.findViewById(ViewIds.viewSuggest);
        activity.addressBar.requestFocus();
        activity.addressBar.setText("wea");
        // StubServer's answer for "wea" is expected to fill five rows. Row 0 is a site shown by
        // its title and row 1 is a plain word.
        Browser.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 5);
        TextView site = (TextView) list.getAdapter().getView(0, null, list).findViewById(ViewIds.label);
        assertEquals("Weather forecast", site.getText().toString());
        TextView word = (TextView) list.getAdapter().getView(1, null, list).findViewById(ViewIds.label);
        assertEquals("weather", word.getText().toString());

        // Tapping a site goes through a redirect. In it, q is the encoded site URL, sg is the
        // typed prefix "wea", sgsig is the md5 of the site URL and ce is 1.
        list.performItemClick(null, 0, 0);
        assertTrue(Browser.lastUrl(activity), Browser.lastUrl(activity).endsWith(
                "?q=http%3A%2F%2Fweather.example%2F&sg=wea&sgsig=" + DeviceInfo2.md5("http://weather.example/") + "&ce=1"));
        Browser.await(() -> list.getVisibility() == View.GONE); // nothing starts with the site's title

        activity.addressBar.setText("weather to");
        // "weather to" gives two rows. Row 1 is a word, so tapping it searches it directly, with
        // the space encoded as %20.
        Browser.await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        assertEquals("http://search.example/msearch_app?android=1&nwapp=1&q=weather%20tomorrow", Browser.lastUrl(activity));
    }

    @Test
    public void failedSuggestRequestHidesTheList() throws Exception {
        StubServer.start();
        final MainActivity activity = Browser.start();
        final ListView list = (ListView) activity.findViewById(ViewIds.viewSuggest);
        activity.addressBar.requestFocus();
        activity.addressBar.setText("ma");
        Browser.await(() -> list.getVisibility() == View.VISIBLE);
        // The list is shown for "ma" first, so hiding it on "map" proves that a failed request
        // clears it instead of keeping the old rows.
        StubServer.stop();
        try {
            activity.addressBar.setText("map");
            Browser.await(() -> list.getVisibility() == View.GONE);
        } finally {
            StubServer.start();
        }
    }
}
