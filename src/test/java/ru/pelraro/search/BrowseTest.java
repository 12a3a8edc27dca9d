/*
 * Calls the WebView's client, chrome client, download listener and JavaScript interfaces by hand,
 * since Robolectric renders nothing, and checks how the activity reacts. The first test follows
 * one tab through page start, progress, title, favicon and error pages, including the retry
 * button's JavaScript call and the offline variant. The second sends non-web schemes and downloads
 * to the system and turns a popup request into a child tab whose WebView is handed back through
 * the transport. The third shows the order the back key follows: tabs drawer, then fullscreen
 * video, then page history, then closing the child tab.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.UUID;

import ru.pelraro.search.tabs.TabInfo;

/** Browsing: the page's callbacks drive the tab and the bar, outside schemes, popups, video, the back key. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void pageProgressTitleIconAndErrorsReachTheTabAndTheBar() throws Exception {
        MainActivity activity = Browser.start();
        WebView web = activity.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // The tab that the page callbacks below should update.
        TabInfo tab = activity.tabManager.tabHostManager.currentInfo;

        client.onPageStarted(web, "http://example.org/news/1", null);
        // The bar shows the page URL without its scheme, while the tab keeps the full URL.
        assertEquals("example.org/news/1", activity.addressBar.getText().toString());
        assertEquals("http://example.org/news/1", tab.getUrl());
        client.onPageStarted(web, "http://search.example/mnews_app?nwapp=1&q=storm", null);
        // For a search URL, the bar shows the `q` text and the app tag is taken from the path.
        assertEquals("storm", activity.addressBar.getText().toString());
        assertEquals("mnews_app", activity.searchManager.getAppTag());

        ProgressBar progress = (ProgressBar) activity.findViewById(ViewIds.web_loading);
        chrome.onProgressChanged(web, 30);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A reported progress of 30 is shown as 50, so the bar does not show the raw value.
        assertEquals(50, progress.getProgress());
        chrome.onProgressChanged(web, 100);
        assertEquals(View.INVISIBLE, progress.getVisibility());
        chrome.onReceivedTitle(web, "Storm news");
        assertEquals("Storm news", tab.getUrl());
        final Bitmap icon = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        chrome.onReceivedIcon(web, icon);
        // The favicon is applied asynchronously, so the test polls the looper until the tab holds
        // that same Bitmap instance.
        Browser.await(() -> tab.getFavicon() == icon);

        web.loadUrl("http://bad.example/");
        // -2 is WebViewClient.ERROR_HOST_LOOKUP.
        client.onReceivedError(web, -2, "host lookup", "http://bad.example/");
        // The error page is loaded with the failing URL as its base URL.
        assertEquals("http://bad.example/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("could not be loaded"));
        web.loadDataWithBaseURL(null, page, "text/html", "utf-8", "http://retry.example/"); // the address shown
        // Extracts the JavaScript interface name from the markup onclick="NAME.reloadUrl()"; the
        // offset 9 is the length of `onclick="`.
        String api = page.substring(page.indexOf("onclick=\"") + 9, page.indexOf(".reloadUrl()"));
        ((JavaScriptInterface) shadowOf(web).getJavascriptInterface(api)).reloadUrl(); // the page's retry button
        // The retry call posts its load to the main thread, so idling runs it before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://retry.example/", Browser.lastUrl(activity));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same error produces the "No connection" page instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        client.onReceivedError(web, -2, "host lookup", "http://bad.example/");
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("No connection"));
    }

    @Test
    public void outsideSchemesAndDownloadsGoToTheSystemAndPopupsOpenChildTabs() throws Exception {
        MainActivity activity = Browser.start();
        WebView web = activity.webView;
        WebViewClient client = shadowOf(web).getWebViewClient();
        // An http link stays inside the WebView (false).
        assertFalse(client.shouldOverrideUrlLoading(web, "http://example.org/"));
        // A tel: link is handled outside it (true), and the intent is started from the application
        // context.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:123"));
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:123", call.getDataString());
        shadowOf(web).getDownloadListener().onDownloadStart("http://example.org/f.zip", "agent", null, "application/zip", 10);
        // A download opens its URL through an intent started from the activity.
        assertEquals("http://example.org/f.zip", shadowOf(activity).getNextStartedActivity().getDataString());

        UUID parent = activity.tabManager.getTabIdForView(web);
        WebView.WebViewTransport transport = web.new WebViewTransport();
        // onCreateWindow delivers the new WebView through the transport inside this Message, which
        // targets the main looper.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = transport;
        assertTrue(shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message));
        // The popup adds a second tab, which becomes the current one.
        assertEquals(2, activity.tabManager.tabIds.size());
        TabInfo child = activity.tabManager.tabHostManager.currentInfo;
        assertEquals(parent, child.getParentId());
        // The child tab's own WebView is put in the transport, so the popup's content loads there.
        assertSame(child.fragment.webView, transport.getWebView());
    }

    @Test
    public void backKeyClosesTheDrawerLeavesVideoGoesBackThenClosesTheChildTab() throws Exception {
        MainActivity activity = Browser.start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        WebView parent = activity.webView;
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = parent.new WebViewTransport();
        shadowOf(parent).getWebChromeClient().onCreateWindow(parent, false, true, message);
        // `activity.webView` now refers to the child tab's view, since the popup tab is current.
        WebView child = activity.webView;
        // The child tab can go back, so later back presses have history to use.
        shadowOf(child).setCanGoBack(true);

        DrawerLayout tabsDrawer = (DrawerLayout) activity.findViewById(ViewIds.outer_drawer_layout);
        tabsDrawer.openDrawer(Gravity.END, false); // Robolectric draws no frames, so the drawer opens unanimated
        // The back key is consumed by closing the drawer, without touching page history.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(0, shadowOf(child).getGoBackInvocations());
        tabsDrawer.closeDrawer(Gravity.END, false);

        View videoLayout = activity.findViewById(ViewIds.videoLayout);
        // Showing a custom view makes the video layout visible.
        shadowOf(child).getWebChromeClient().onShowCustomView(new FrameLayout(activity), null);
        assertEquals(View.VISIBLE, videoLayout.getVisibility());
        ((WebViewHolder) shadowOf(child).getJavascriptInterface("_VideoEnabledWebView")).notifyVideoEnd(); // the video's end
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, videoLayout.getVisibility());
        shadowOf(child).getWebChromeClient().onShowCustomView(new FrameLayout(activity), null);
        // With a video showing, back only leaves the video and does not call goBack.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(View.INVISIBLE, videoLayout.getVisibility());
        assertEquals(0, shadowOf(child).getGoBackInvocations());

        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        // With nothing else open, back goes back in the page's history.
        assertEquals(1, shadowOf(child).getGoBackInvocations());
        shadowOf(child).setCanGoBack(false);
        // When there is no history left, back closes the child tab.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, activity.tabManager.tabIds.size());
        // The one remaining tab is the one whose WebView is now current.
        assertEquals(activity.tabManager.getTabIdForView(activity.webView), activity.tabManager.tabIds.get(0));
    }
}
