/*
 * Checks how text in the address bar is submitted. Search text becomes a search URL whose path is
 * the current app tag; text that looks like an address is opened as an http URL, and an existing
 * scheme is kept. A ShadowWebView subclass counts loadUrl calls to show that the IME action and
 * the Enter key pair each load once. Other tests check that blank text submits nothing, and that
 * the clear button switches between clearing, stopping and reloading depending on focus and load
 * progress.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.google.analytics.tracking.android.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/** Search or open a URL from the address bar. */
@RunWith(RobolectricTestRunner.class)
public class AddressBarTest {

    @Test
    public void imeActionsAndEnterSubmitSearchesAndUrls() throws Exception {
        MainActivity activity = Browser.start();
        // NEXT, SEARCH and DONE are all expected to submit, each with its own query.
        int[] actions = {EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_DONE};
        for (int i = 0; i < actions.length; i++) {
            activity.addressBar.setText("cheap flights " + i);
            activity.addressBar.onEditorAction(actions[i]);
            // Spaces are encoded as %20, and the path segment is the default app tag msearch_app.
            assertEquals("http://search.example/msearch_app?android=1&nwapp=1&q=cheap%20flights%20" + i, Browser.lastUrl(activity));
        }
        activity.searchManager.setAppTag("mnews_app");
        activity.addressBar.setText("storm");
        activity.addressBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // After the tag changes, only the path segment changes; the parameters stay the same.
        assertEquals("http://search.example/mnews_app?android=1&nwapp=1&q=storm", Browser.lastUrl(activity));

        activity.addressBar.setText("example.org/page");
        // A key-up Enter alone submits the text.
        activity.addressBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("http://example.org/page", Browser.lastUrl(activity));
        activity.addressBar.setText("https://example.org/a");
        activity.addressBar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("https://example.org/a", Browser.lastUrl(activity));
    }

    /** Counts the web view's page loads. */
    @Implements(WebView.class)
    public static class CountedLoads extends ShadowWebView {
        /**
         * The counter belongs to one shadow, meaning one WebView, and counts from zero.
         */
        int loads;

        @Implementation
        protected void loadUrl(String url) {
            loads++;
            super.loadUrl(url);
        }
    }

    @Test
    @Config(shadows = CountedLoads.class)
    public void keyboardSearchAndEnterEachLoadOnceWithOneSearchEvent() throws Exception {
        MainActivity activity = Browser.start();
        // `Shadow.extract` returns the CountedLoads instance because of the @Config above.
        CountedLoads web = Shadow.extract(activity.webView);
        // The counter is reset because starting the browser already loaded pages.
        web.loads = 0;
        // `Tracker.hits` is static and persists across tests, so it is cleared before counting.
        Tracker.hits.clear();
        activity.addressBar.requestFocus();
        activity.addressBar.setText("novgorod veche");
        activity.addressBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        activity.addressBar.setText("ferry timetable");
        activity.addressBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.addressBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(Looper.getMainLooper()).idle();
        // Two submissions give exactly two loads, so the Enter down/up pair loads once and does
        // not add to the IME search.
        assertEquals(2, web.loads);
        int searches = 0;
        for (Map<String, String> hit : Tracker.hits) {
            // "&ec" and "&ea" are the event category and action keys of an analytics hit.
            if ("search".equals(hit.get("&ec")) && "text".equals(hit.get("&ea"))) {
                searches++;
            }
        }
        assertEquals(2, searches);
    }

    @Test
    public void emptyBarSubmitsNothing() throws Exception {
        MainActivity activity = Browser.start();
        String before = Browser.lastUrl(activity);
        // Whitespace-only text counts as empty: neither the IME action nor Enter changes the last
        // loaded URL.
        activity.addressBar.setText("   ");
        activity.addressBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        activity.addressBar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(before, Browser.lastUrl(activity));
    }

    @Test
    public void clearButtonClearsStopsOrReloadsByState() throws Exception {
        MainActivity activity = Browser.start();
        ImageButton clear = (ImageButton) activity.findViewById(ViewIds.clearBtn);
        activity.addressBar.requestFocus();
        activity.addressBar.setText("typed");
        // While the bar is focused and holds text, the button is shown as a clear button.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", activity.addressBar.getText().toString());

        // Without focus, the button reflects the page's load state instead.
        activity.addressBar.clearFocus();
        activity.webView.loadUrl("http://example.org/");
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        chrome.onProgressChanged(activity.webView, 40);
        // A progress of 40 means the page is still loading, so the button shows the erase icon and
        // acts as stop.
        assertEquals(DrawableIds.erase_icon, shadowOf(clear.getDrawable()).getCreatedFromResId());
        // Only the history URL changes here, because loadDataWithBaseURL does not update the last
        // loaded URL.
        activity.webView.loadDataWithBaseURL(null, "<p>", "text/html", "utf-8", "http://example.org/next");
        clear.performClick();
        // The URL is unchanged, so a click during loading did not call loadUrl.
        assertEquals("http://example.org/", Browser.lastUrl(activity));
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(DrawableIds.update_icon, shadowOf(clear.getDrawable()).getCreatedFromResId());
        clear.performClick();
        // At 100% the button reloads through loadUrl with the current page URL, here the history
        // URL set above.
        assertEquals("http://example.org/next", Browser.lastUrl(activity));
    }
}
