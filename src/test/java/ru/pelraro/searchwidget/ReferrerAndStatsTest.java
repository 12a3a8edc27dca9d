/*
 * Tests the install referrer and the stat pings of MrbService. A referrer broadcast is fanned out
 * to analytics, to the ad prefs, to SearchPrefs and to MrbPreferences. Start pings wait, parked in
 * oldSendUrl with an unreplaced $__REF, until the partner configuration named by utm_term is
 * fetched. A ping that fails is kept and sent again by a task on the service's scheduler. Because
 * Robolectric only records service starts, deliver hands each one to the service by hand.
 * StubServer.requests is read through stats, counting from a size saved before each step.
 */
package ru.pelraro.searchwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.search.Browser.await;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.google.analytics.tracking.android.Tracker;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.search.mrb.MrbPreferences;
import ru.pelraro.search.mrb.MrbService;
import ru.pelraro.search.storage.SearchPrefs;
import ru.pelraro.search.util.AnalyticsTracker;
import ru.pelraro.stubs.StubServer;

/** The install referrer, the stat pings with their retry, the partner configuration. */
@RunWith(RobolectricTestRunner.class)
public class ReferrerAndStatsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets the preference singletons and waits for earlier background loads, so that values
        // from another test cannot leak in.
        SearchWidgetTest.fresh();
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** The store's referrer reaches the analytics campaign, the ad SDK and the stat referer. */
    @Test
    public void installReferrerReachesAnalyticsAdsAndStats() throws Exception {
        // One broadcast must reach four places. Analytics gets the whole string, adman_prefs gets
        // the whole string, the referer is set to the utm_source value "shop", and utm_term "abc"
        // goes to MrbPreferences.
        referrer("utm_source=shop&utm_term=abc");
        Map<String, String> campaign = Tracker.hits.get(Tracker.hits.size() - 1);
        assertEquals("utm_source=shop&utm_term=abc", campaign.get("referrer"));
        assertEquals("utm_source=shop&utm_term=abc",
                app.getSharedPreferences("adman_prefs", Context.MODE_PRIVATE).getString("referrer", null));
        assertEquals("shop", SearchPrefs.getInstance().getReferer());
        assertEquals("abc", MrbPreferences.getInstance().getString("utm_term"));

        // A referrer without parameters is kept whole as the referer.
        referrer("organic");
        assertEquals("organic", SearchPrefs.getInstance().getReferer());
    }

    /**
     * The start pings wait for the referer; the referrer's utm_term names the partner configuration,
     * whose start URL is sent, and the parked pings then go out with the partner's referer.
     */
    @Test
    public void startPingsWaitForTheRefererFromThePartnerConfiguration() throws Exception {
        // The partner URL is encoded as the code expects it in utm_term. Each byte is XORed with
        // the test's key, then Base64 is applied without line breaks, then URL encoding so that
        // '+', '/' and '=' survive the query.
        byte[] url = "http://stats.example/partner/config".getBytes("UTF-8");
        for (int i = 0; i < url.length; i++) {
            url[i] ^= 0xAA;
        }
        referrer("utm_source=shop&utm_term=" + URLEncoder.encode(Base64.encodeToString(url, Base64.NO_WRAP), "UTF-8"));
        // Saves the request count so that stats() reads only requests made after the referrer.
        int sent = StubServer.requests.size();

        // The service runs already; the two starts reach it before the configuration is in.
        MrbService service = Robolectric.buildService(MrbService.class).create().get();
        new AnalyticsTracker(app).trackAppStart();
        deliver(service);
        deliver(service);
        // trackAppStart caused two service starts. Both are parked with $__REF still in them,
        // because no referer is known yet.
        assertEquals(2, countOf("$__REF", MrbPreferences.getInstance().getString("oldSendUrl")));

        // The next service start, once the configuration is fetched, releases the parked pings
        // when delivered.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        deliver(service);
        await(() -> stats(sent).size() == 4);
        List<String> stats = stats(sent);
        assertEquals("/partner/config", stats.get(0));
        // guid and sig are each 32 word characters.
        assertTrue(stats.get(1), stats.get(1).matches("/partner/new\\?guid=\\w{32}&kind=mobile_browser&sig=\\w{32}"));
        assertTrue(stats.get(2).startsWith("/mobile_update/1/version.txt?"));
        // The parked pings go out with $__REF replaced by the partner's referer.
        assertTrue(query(stats, "type=start").contains("rfr=partner"));
        assertTrue(query(stats, "type=install").contains("rfr=partner"));
        await(() -> "{\"sendUrl\":[]}".equals(MrbPreferences.getInstance().getString("oldSendUrl")));
    }

    /** A ping sent while the stat server is down is kept and sent again by the task due 30 minutes later. */
    @Test
    public void pingSentWhileStatServerIsDownIsKeptAndResent() throws Exception {
        // Marked as uploaded, so that this ping is not held back for the partner step as in the
        // test above.
        MrbPreferences.getInstance().setPartnerUploaded(true);
        int sent = StubServer.requests.size();
        MrbService service = Robolectric.buildService(MrbService.class).create().get();
        StubServer.stop();
        try {
            app.startService(new Intent(app, MrbService.class).putExtra("url", "http://stats.example/ping?rfr=$__REF"));
            deliver(service);
            // With no referrer set, $__REF becomes "pelraro". The failed ping must then be stored
            // once in oldSendUrl.
            await(() -> countOf("ping?rfr=pelraro",
                    MrbPreferences.getInstance().getString("oldSendUrl")) == 1);
        } finally {
            StubServer.start();
        }
        // The scheduler is private, so it is read by reflection.
        Field field = MrbService.class.getDeclaredField("scheduler");
        field.setAccessible(true);
        ScheduledThreadPoolExecutor scheduler = (ScheduledThreadPoolExecutor) field.get(service);
        await(() -> scheduler.getQueue().size() == 1);
        Runnable resend = scheduler.getQueue().peek();
        // Removed from the queue so that it cannot also fire on its own while the test runs it
        // below.
        scheduler.remove(resend);
        // getDelay rounds down, and a little time has passed since scheduling. A delay just under
        // 30 minutes gives 29, and adding 1 gives 30.
        assertEquals(30, ((Delayed) resend).getDelay(TimeUnit.MINUTES) + 1);

        // Runs the resend by hand with the server back up. It must reach the server and empty the
        // stored list.
        resend.run();
        await(() -> stats(sent).contains("/ping?rfr=pelraro"));
        await(() -> "{\"sendUrl\":[]}".equals(MrbPreferences.getInstance().getString("oldSendUrl")));
    }

    /**
     * The broadcast is limited to this app's package. Idling the main looper runs the receivers
     * before the assertions.
     */
    private void referrer(String referrer) {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives the next service start to the running MrbService, as Android does. */
    private void deliver(MrbService service) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(MrbService.class.getName(), intent.getComponent().getClassName());
        // Passes startId 1 and no flags. Each call takes the next recorded start, so the calls
        // must match the starts one for one.
        service.onStartCommand(intent, 0, 1);
    }

    /** Path and query of each request the stat server received since the given count. */
    private static List<String> stats(int since) {
        List<String> stats = new ArrayList<>();
        // Locked on the list itself, since StubServer adds requests from its own thread. Requests
        // to other hosts are skipped.
        synchronized (StubServer.requests) {
            for (StubServer.Request request : StubServer.requests.subList(since, StubServer.requests.size())) {
                if (request.host.equals("stats.example")) {
                    stats.add(request.path + (request.query == null ? "" : "?" + request.query));
                }
            }
        }
        return stats;
    }

    private static String query(List<String> stats, String part) {
        for (String stat : stats) {
            if (stat.contains(part)) {
                // Returns the query of the first entry that contains the part. If none does, it
                // fails and lists every entry.
                return stat.substring(stat.indexOf('?') + 1);
            }
        }
        throw new AssertionError("no ping with " + part + " in " + stats);
    }

    private static int countOf(String part, String text) {
        // Quoted because '$' is a regex character. The limit -1 keeps trailing empty pieces, so
        // the count is pieces minus one: "a$__REFb$__REF" splits into a, b and "", which gives 2.
        // A null text gives 0.
        return text == null ? 0 : text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
