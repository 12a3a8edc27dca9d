/*
 * Tests tabs through a controlled MainActivity. New tabs come from the add button, a VIEW intent
 * and an ASSIST intent. The right drawer list shows each tab's URL and colour, selects a tab and
 * closes one. The saved tabs and the current tab must come back after the activity is destroyed
 * and started again.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Tabs: new ones from the button and intents, the drawer's list, select, close, kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    @Test
    public void tabsOpenFromTheButtonAndIntentsAndTheDrawerListSelectsAndClosesThem() throws Exception {
        // Built through a controller, not Browser.start, so that the test can deliver new intents
        // to the running activity.
        ActivityController<MainActivity> controller = Browser.controller(Browser.launcher());
        MainActivity activity = controller.get();
        activity.findViewById(ViewIds.add_tab_button).performClick();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.org/x")));
        assertEquals("http://example.org/x", Browser.lastUrl(activity));
        controller.newIntent(new Intent("android.intent.action.ASSIST"));
        // The launcher's tab, the add button, the VIEW intent and the ASSIST intent make 4 tabs.
        // ASSIST opens the blank asset page.
        assertEquals(4, activity.tabManager.tabIds.size());
        assertEquals("file:///android_asset/blank.html", Browser.lastUrl(activity));

        ListView list = (ListView) activity.findViewById(ViewIds.right_drawer);
        // Runs pending main-looper work so that the drawer list lays out its rows before
        // getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        View top = list.getChildAt(0);
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, "http://example.org/y", null);
        // Binds the existing row again as the convertView, so that it shows the URL just started.
        list.getAdapter().getView(0, top, list);
        assertEquals("http://example.org/y", ((TextView) top.findViewById(ViewIds.urlTextView)).getText().toString());
        assertNotEquals(0, ((ColorDrawable) top.findViewById(ViewIds.dominantColor).getBackground()).getColor());
        // The tab counter shows the same 4 as tabIds.
        assertEquals("4", ((TextView) activity.findViewById(ViewIds.tabsQuanity)).getText().toString());

        View row = list.getChildAt(1);
        list.performItemClick(row, 1, 1);
        // Selecting row 1 must put the second tab's WebView in place.
        assertEquals(activity.tabManager.tabIds.get(1), activity.tabManager.getTabIdForView(activity.webView));
        UUID closed = activity.tabManager.tabIds.get(1);
        row.findViewById(ViewIds.closeTabButtonContainer).performClick();
        // The close finishes only after delayed main-looper tasks. Two seconds of idling runs
        // them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(3, activity.tabManager.tabIds.size());
        assertEquals(-1, activity.tabManager.tabIds.indexOf(closed));

        // Three removals from three tabs are expected to leave one tab, so the manager never ends
        // up with no tabs.
        for (int i = 0; i < 3; i++) {
            activity.tabManager.removeTabAt(0);
        }
        assertEquals(1, activity.tabManager.tabIds.size());
    }

    @Test
    public void tabsAndTheirHistoryAreKeptAcrossARestart() throws Exception {
        ActivityController<MainActivity> controller = Browser.controller(Browser.launcher());
        MainActivity activity = controller.get();
        activity.findViewById(ViewIds.add_tab_button).performClick();
        activity.findViewById(ViewIds.add_tab_button).performClick();
        ListView list = (ListView) activity.findViewById(ViewIds.right_drawer);
        list.performItemClick(null, 1, 1);
        List<UUID> tabs = new ArrayList<UUID>(activity.tabManager.tabIds);
        UUID current = activity.tabManager.tabIds.get(1);
        // Stops and destroys the first activity. The activity started next must read the tab order
        // and the current tab back from what was saved.
        controller.pause().stop().destroy();

        MainActivity restarted = Browser.start();
        assertEquals(tabs, restarted.tabManager.tabIds);
        assertEquals(current, restarted.tabManager.getTabIdForView(restarted.webView));
    }
}
