/*
 * Checks the home screen's bookmark tiles and its news tiles, which are filled from the stub
 * server's /bfeed feed. The first test counts feed requests against a baseline, opens a bookmark
 * and a news tile, then rotates twice: once while the feed is recent, which reuses it, and once
 * after the last update date is moved back three hours, which fetches again. The second test stops
 * the server to get the no-news message and restarts it in `finally` so later tests still have it.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import ru.pelraro.search.storage.SearchPrefs;
import ru.pelraro.stubs.StubServer;

/** The home page's bookmark tiles and news tiles from the news feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Counts only /bfeed requests; the server appends from its own thread, so the list is read
     * under its lock.
     */
    private static int feedRequests() {
        int count = 0;
        synchronized (StubServer.requests) {
            for (StubServer.Request request : StubServer.requests) {
                count += "/bfeed".equals(request.path) ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void bookmarksAndFeedNewsShowAndOpenAndTheFeedIsRefreshedAfterTwoHours() throws Exception {
        // Starts the server, as another test may have stopped it.
        StubServer.start();
        // The request list persists across tests, so counts are compared against this baseline.
        int before = feedRequests();
        ActivityController<MainActivity> controller = Browser.controller(Browser.launcher());
        MainActivity activity = controller.get();
        final LinearLayout home = (LinearLayout) activity.findViewById(ViewIds.home);
        // In portrait, the home screen holds 3 fixed children plus 4 news rows, and the news
        // starts at index 3.
        Browser.await(() -> home.getChildCount() == 3 + 4);
        // Start-up fetches the feed exactly once.
        assertEquals(before + 1, feedRequests());

        View bookmark = home.getChildAt(0).findViewById(ViewIds.wrap_bookmarks2);
        bookmark.performClick();
        // The tile's tag is a String[] whose element 1 is the URL it opens.
        assertEquals(((String[]) bookmark.getTag())[1], Browser.lastUrl(activity));

        View news = home.getChildAt(3).findViewById(ViewIds.news_item1);
        assertEquals("Election results are in", ((TextView) news.findViewById(ViewIds.news_text)).getText().toString());
        assertNotNull(((ImageView) news.findViewById(ViewIds.news_img)).getDrawable());
        // News images are cached under the app's files directory.
        assertTrue(new File(activity.getFilesDir(), "PortalApp/news_images/n1.png").isFile());
        news.performClick();
        // A news tile searches its query with the mnews_app tag.
        assertEquals("http://search.example/mnews_app?android=1&nwapp=1&q=election%20results", Browser.lastUrl(activity));
        // The last analytics hit has the action "news".
        assertEquals("news", Tracker.hits.get(Tracker.hits.size() - 1).get("&ea"));

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Recreating in landscape shows 2 news rows and, with the feed still recent, sends no new
        // request.
        controller.configurationChange(landscape);
        Browser.await(() -> home.getChildCount() == 3 + 2);
        assertEquals(before + 1, feedRequests());
        // Setting the last update three hours back puts it past the two-hour limit, so the next
        // recreation fetches the feed again.
        SearchPrefs.getInstance().setDateUpdateDb(System.currentTimeMillis() - 3 * 60 * 60 * 1000);
        controller.configurationChange(landscape);
        // The wait covers both the new request and the rebuilt landscape rows.
        Browser.await(() -> feedRequests() == before + 2 && home.getChildCount() == 3 + 2);
    }

    @Test
    public void failedFeedRequestShowsTheNoNewsMessage() throws Exception {
        // With the server stopped, the feed request fails.
        StubServer.stop();
        try {
            MainActivity activity = Browser.start();
            final LinearLayout home = (LinearLayout) activity.findViewById(ViewIds.home);
            // After the failure there is one message row after the three fixed children.
            Browser.await(() -> home.getChildCount() == 3 + 1);
            assertEquals("Нет данных", ((TextView) home.getChildAt(3).findViewById(ViewIds.message)).getText().toString());
        } finally {
            StubServer.start();
        }
    }
}
