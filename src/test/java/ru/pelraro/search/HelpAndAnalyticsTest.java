/*
 * Checks the help banner on the home screen and the analytics hits that common actions produce.
 * Hits are read from the static `Tracker.hits` list and reduced to "category/action" for events or
 * "type/screen" for other hits, then compared against the expected set.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.analytics.tracking.android.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The help banner over the home page; the browser's analytics events. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndAnalyticsTest {

    @Test
    public void helpBannerShowsAtStartAndStartSearchHidesIt() throws Exception {
        MainActivity activity = Browser.start();
        ViewGroup help = (ViewGroup) activity.findViewById(ViewIds.help);
        // The banner is visible right after start.
        assertEquals(View.VISIBLE, help.getVisibility());
        help.findViewById(ViewIds.startSearchButton).performClick();
        // Start search removes the banner completely (GONE) and moves focus to the address bar.
        assertEquals(View.GONE, help.getVisibility());
        assertTrue(activity.addressBar.isFocused());
    }

    @Test
    public void screenViewUrlSearchAndBookmarkEventsReachTheTracker() throws Exception {
        // Clearing before the start keeps the screen view sent during start-up.
        Tracker.hits.clear();
        // Starting with a VIEW intent for a URL produces the "open/url" event.
        MainActivity activity = Browser.controller(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/"))).get();
        activity.addressBar.setText("weather");
        activity.addressBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((ViewGroup) activity.findViewById(ViewIds.home)).getChildAt(0).findViewById(ViewIds.wrap_bookmarks1).performClick();

        List<String> sent = new ArrayList<String>();
        // The hits are copied while the list's monitor is held, so an add made under the same lock
        // cannot happen during the iteration.
        synchronized (Tracker.hits) {
            for (Map<String, String> hit : Tracker.hits) {
                // For example, an appview hit with screen MainActivity becomes
                // "appview/MainActivity", and an event becomes "search/text".
                sent.add("event".equals(hit.get("&t")) ? hit.get("&ec") + "/" + hit.get("&ea") : hit.get("&t") + "/" + hit.get("&cd"));
            }
        }
        // The collected list is the failure message, so a missing entry shows everything that was
        // sent.
        assertTrue(sent.toString(), sent.contains("appview/MainActivity"));
        assertTrue(sent.toString(), sent.contains("open/url"));
        assertTrue(sent.toString(), sent.contains("search/text"));
        assertTrue(sent.toString(), sent.contains("open/bookmarks"));
    }
}
