/*
 * Exercises the ad library under Robolectric against a local StubServer: the showcase lifecycle
 * driven through its WebView bridge, failure reporting for banner JSON it rejects, separation of
 * loads between two ad views, install tracking, and queueing of requests made offline. Page events
 * are faked by handing JSON strings to the WebView's chrome client as console messages (send).
 * Results are read from the shadowed WebView's last loaded javascript URL or from the requests
 * StubServer has recorded (received, events). Asynchronous work is awaited by polling (await),
 * which idles the main looper between checks so that posted callbacks run.
 */
package ru.pelraro.adman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import ru.pelraro.android.adman.Adman;
import ru.pelraro.android.adman.AdmanConfig;
import ru.pelraro.android.adman.AdmanListener;
import ru.pelraro.android.adman.AdmanTracker;
import ru.pelraro.android.adman.request.AdLogger;
import ru.pelraro.android.adman.services.AdmanService;
import ru.pelraro.search.Layout;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.customviews.ShowcaseView;
import ru.pelraro.stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AdmanTest {

    /**
     * Runs once before the class, so the server's request list fills up across every test; checks
     * therefore search for text or compare counts with a baseline taken earlier.
     */
    @BeforeClass
    public static void server() throws Exception {
        StubServer.start();
    }

    /**
     * The showcase loads its banners, the page is initialized, shows, expands, collapses, opens a
     * banner, completes and stops.
     */
    @Test
    public void showcaseShowsTheAppsOfItsSection() throws Exception {
        // setup() takes the activity through create, start and resume, so views can be attached
        // and shown at once.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(Layout.search_showcase);
        RelativeLayout container = (RelativeLayout) activity.findViewById(ViewIds.showcase);
        ShowcaseView showcase = new ShowcaseView(container, activity);
        showcase.show();
        // Right after show() the container holds two children; once the page reports ready, the
        // count drops to one.
        assertEquals(2, container.getChildCount());
        // The ad view is the first child of the view with id adman, and the WebView is the first
        // child of the ad view.
        ViewGroup adView = (ViewGroup) ((ViewGroup) container.findViewById(ViewIds.adman)).getChildAt(0);
        final WebView webView = (WebView) adView.getChildAt(0);
        final ShadowWebView page = shadowOf(webView);
        // The page is loaded asynchronously; the empty bannersJSON in the markup shows that
        // banners are not inlined into the HTML.
        await(() -> page.getLastLoadData() != null);
        assertTrue(page.getLastLoadData().data.contains("bannersJSON:''};"));

        // Firing onPageFinished by hand makes the bridge send its init call as a javascript: URL;
        // it must carry banner id 102 and no standardBanner format.
        page.getWebViewClient().onPageFinished(webView, "about:blank");
        String init = page.getLastLoadedUrl();
        assertTrue(init.startsWith("javascript:AdmanJS.execute({\"method\":\"init\""));
        assertTrue(init.contains("\"id\":\"102\"") && !init.contains("standardBanner"));

        // onReady must answer with a start call for the showcaseApps format, make the ad view
        // visible and leave a single child in the container.
        send(page, "{\"event\":\"onReady\"}");
        assertTrue(page.getLastLoadedUrl().contains("\"method\":\"start\",\"data\":{\"format\":\"showcaseApps\""));
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals(1, container.getChildCount());
        send(page, "{\"event\":\"onAdStart\",\"data\":{\"format\":\"showcaseApps\",\"excludeBanners\":[\"102\"]}}");
        await(() -> received("/stat/show/101"));

        // Expanding moves the ad view into a dialog, so it is no longer under the adman container.
        send(page, "{\"event\":\"onExpand\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && adView.getParent() != container.findViewById(ViewIds.adman));
        // Collapsing both dismisses the dialog and tells the page to collapse.
        send(page, "{\"event\":\"onCollapse\"}");
        assertFalse(dialog.isShowing());
        assertTrue(page.getLastLoadedUrl().contains("\"method\":\"collapse\""));

        // A click opens its URL as an activity intent and reports the click for banner 101.
        send(page, "{\"event\":\"onAdClick\",\"data\":{\"url\":\"http://ad.example/click/101\",\"clickId\":\"showcaseApps\"}}");
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("http://ad.example/click/101", opened.getDataString());
        await(() -> received("/stat/click/101"));
        assertFalse(received("/stat/show/102"));
        // onComplete makes the view start the showcase again.
        send(page, "{\"event\":\"onComplete\"}");
        assertTrue(page.getLastLoadedUrl().contains("\"method\":\"start\""));

        // hide() makes the ad view invisible and sends stop to the page.
        showcase.hide();
        assertEquals(View.INVISIBLE, adView.getVisibility());
        assertTrue(page.getLastLoadedUrl().contains("\"method\":\"stop\""));
    }

    /** Banners JSON of another version than 2.x end in the listener's error. */
    @Test
    public void bannersOfAnotherVersionEndInTheListenersError() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Adman adman = new Adman(activity);
        activity.setContentView(adman);
        // A one-element array lets the anonymous listener set a flag the test can read.
        final boolean[] failed = new boolean[1];
        adman.setListener(new AdmanListener() {
            @Override
            public void onAdFailed() {
                failed[0] = true;
            }
        });
        // With this config, loading must end in onAdFailed; await polls until the flag is set.
        AdmanConfig config = new AdmanConfig(6001);
        config.addFormat("showcaseApps");
        adman.initialize(config);
        adman.loadData();
        await(() -> failed[0]);
    }

    /** Another ad view's stop, then its destroy, leaves a running load's result to the view that started it. */
    @Test
    public void anotherViewsStopOrDestroyLeavesTheLoadToItsView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This second view uses the same config but never loads; its stop and destroy must neither
        // cancel nor take the result of the other view's load.
        Adman other = new Adman(activity);
        other.initialize(new AdmanConfig(6001));
        Adman adman = new Adman(activity);
        final int[] failed = new int[1];
        adman.setListener(new AdmanListener() {
            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        });
        adman.initialize(new AdmanConfig(6001));
        adman.loadData();
        other.stop();
        // Waiting for exact counts checks that each load reports exactly one failure to its own
        // listener: first 1, then 2.
        await(() -> failed[0] == 1);
        adman.loadData();
        other.destroy();
        await(() -> failed[0] == 2);
    }

    /** The install is reported once, then again with the referrer when one comes. */
    @Test
    public void installIsReportedOnceAndWithTheReferrer() throws Exception {
        // The tracker is static: a first start in this JVM (another test's app) would have set it up.
        for (String field : new String[] {"initialized", "installed", "tracker"}) {
            // The fields are static, so set(null, ...) resets them: the boolean ones to false and
            // the tracker to null.
            Field state = AdmanTracker.class.getDeclaredField(field);
            state.setAccessible(true);
            state.set(null, state.getType() == boolean.class ? (Object) false : null);
        }
        Application app = RuntimeEnvironment.getApplication();
        // The tracker keeps its flags and referrer in this preferences file.
        final SharedPreferences prefs = app.getSharedPreferences("adman_prefs", Context.MODE_PRIVATE);
        // Other tests' apps in this JVM may have reported theirs to the stand-in already.
        final int installs = events("install"), referred = events("install_referrer");
        AdmanTracker.start(app, "YOUR_ADMAN_APP_ID");
        await(() -> prefs.getBoolean("firstStart", false));
        AdmanTracker.start(app, "YOUR_ADMAN_APP_ID");

        // The broadcast goes only to this app's package; it must send a second event with the
        // referrer and store the referrer string.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=test"));
        await(() -> events("install_referrer") == referred + 1 && prefs.getBoolean("firstStart", false));
        assertEquals(installs + 1, events("install"));
        assertEquals("utm_source=test", prefs.getString("referrer", null));
    }

    /** A request made offline waits in the queue; AdmanService sends it when the network returns, then stops. */
    @Test
    public void requestMadeOfflineIsSentWhenTheNetworkReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the network marked disconnected, the logged request is held in the queue instead of
        // being sent.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // Queueing the request also starts AdmanService; the intent it used is captured below and
        // replayed into a built service.
        AdLogger.log("sent when online", getClass().getName(), 30, "Test", "", app);
        assertTrue(AdLogger.getRequestQueue().hasRequests());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(AdmanService.class.getName(), start.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, as the system would for a first start.
        final ServiceController<AdmanService> service = Robolectric.buildService(AdmanService.class, start).create()
                .startCommand(0, 1);

        // Reconnecting and broadcasting the connectivity change lets the service flush the queue;
        // it then stops itself once the request is sent.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(received("sent when online"));
    }

    private static void send(ShadowWebView page, String event) {
        // The bridge reads page events from console messages; idling the main looper runs the
        // handlers before the caller asserts.
        page.getWebChromeClient().onConsoleMessage(new ConsoleMessage(event, "", 1, ConsoleMessage.MessageLevel.LOG));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean received(String text) {
        // The server thread appends to this list, so reads lock on it; a match in either the
        // request's text or its params counts.
        synchronized (StubServer.requests) {
            for (StubServer.Request request : StubServer.requests) {
                if (request.toString().contains(text) || request.params().toString().contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int events(String event) {
        int count = 0;
        synchronized (StubServer.requests) {
            for (StubServer.Request request : StubServer.requests) {
                // Only requests to /event/ whose event param equals the given name are counted.
                count += request.path.equals("/event/") && event.equals(request.params().get("event")) ? 1 : 0;
            }
        }
        return count;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 400 times at 25 ms each, about 10 s, idling the main looper each round; the
        // final assert fails the test if the condition never held.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }
}
