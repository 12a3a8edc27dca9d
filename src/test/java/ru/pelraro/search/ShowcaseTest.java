/*
 * Tests the showcase screen. Each test opens it from the left drawer through openShowcase, which
 * also checks that it is visible. The first test reaches the ad WebView inside it and acts out the
 * page's finish and its onReady console event, because Robolectric's WebView loads nothing and
 * calls no callbacks. It then expects the loading view to go, and checks the stop and start calls
 * made when the user leaves and comes back. The second test stops StubServer to get the failure
 * message.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import ru.pelraro.stubs.StubServer;

/** The app showcase page shows the ad SDK's showcase, a loading view while it loads and a message when it fails. */
@RunWith(RobolectricTestRunner.class)
public class ShowcaseTest {

    /**
     * Clicks drawer position 4 (the fifth item). It then calls onPageStarted for the last URL by
     * hand, because the shadow WebView never calls its client itself.
     */
    private static ViewGroup openShowcase(MainActivity activity) {
        ((ListView) activity.findViewById(ViewIds.left_drawer)).performItemClick(null, 4, 4);
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, Browser.lastUrl(activity), null);
        ViewGroup showcase = (ViewGroup) activity.findViewById(ViewIds.showcase);
        assertEquals(View.VISIBLE, showcase.getVisibility());
        return showcase;
    }

    @Test
    public void showcaseShowsLoadingUntilTheAppsAreReady() throws Exception {
        StubServer.start();
        MainActivity activity = Browser.start();
        final ViewGroup showcase = openShowcase(activity);
        // While the apps load, the loading view is expected as the second child, at index 1.
        assertEquals(ViewIds.loading, showcase.getChildAt(1).getId());

        // The showcase's WebView is the first child of the first child of the adman view.
        WebView page = (WebView) ((ViewGroup) ((ViewGroup) showcase.findViewById(ViewIds.adman)).getChildAt(0)).getChildAt(0);
        final ShadowWebView shadow = shadowOf(page);
        // Waits until something has been loaded into the page with loadData, so that the finish
        // and onReady events below reach a page that exists.
        Browser.await(() -> shadow.getLastLoadData() != null);
        shadow.getWebViewClient().onPageFinished(page, "about:blank");
        shadow.getWebChromeClient().onConsoleMessage(new ConsoleMessage("{\"event\":\"onReady\"}", "", 1, ConsoleMessage.MessageLevel.LOG));
        // Once the ready event arrives, the loading view is removed and one child remains.
        Browser.await(() -> showcase.getChildCount() == 1);
        assertTrue(shadow.getLastLoadedUrl().contains("\"format\":\"showcaseApps\""));

        // Back from another page, the loaded apps are shown again with no loading view.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "http://example.org/", null);
        // Leaving for another URL should send a stop call into the ad page, and reopening should
        // send start.
        Browser.await(() -> shadow.getLastLoadedUrl().contains("\"method\":\"stop\""));
        openShowcase(activity);
        Browser.await(() -> shadow.getLastLoadedUrl().contains("\"method\":\"start\""));
        // The apps were already loaded, so no loading view is added again and the count stays at
        // 1.
        assertEquals(1, showcase.getChildCount());
    }

    @Test
    public void failedLoadShowsTheMessage() throws Exception {
        // With the server down the load fails. The finally block restarts the server so that later
        // tests find it running.
        StubServer.stop();
        try {
            MainActivity activity = Browser.start();
            final ViewGroup showcase = openShowcase(activity);
            Browser.await(() -> showcase.findViewById(ViewIds.wrap_message) != null);
            // The failure view comes in beside the ad view, which makes two children.
            assertEquals(2, showcase.getChildCount());
            TextView message = (TextView) ((ViewGroup) showcase.findViewById(ViewIds.wrap_message)).getChildAt(0);
            assertEquals("The apps could not be loaded", message.getText().toString());
        } finally {
            StubServer.start();
        }
    }
}
