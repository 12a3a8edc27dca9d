/*
 * Exercises the six-row left drawer. Row 0 holds back, share and forward; rows 1 and 2 rerun the
 * current query under the msearch_app and mnews_app tags; rows 3 to 5 open preset asset pages,
 * where 4 and 5 open them in new tabs. Rows are clicked with `performItemClick` and a null view,
 * and a row's child views are reached by rendering it through the adapter.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The left drawer menu: search types, the top row's back, share and forward, the preset pages. */
@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

    @Test
    public void searchTypesSearchAgainAndTheTopRowNavigates() throws Exception {
        MainActivity activity = Browser.start();
        // The menu button opens the drawer, although the rows below are clicked without looking at
        // the drawer's state.
        activity.findViewById(ViewIds.menu).performClick();
        ListView menu = (ListView) activity.findViewById(ViewIds.left_drawer);
        assertEquals(6, menu.getAdapter().getCount());
        // Rendering the row through the adapter reads its label without depending on which rows
        // are laid out.
        TextView news = (TextView) menu.getAdapter().getView(2, null, menu).findViewById(ViewIds.label);
        assertEquals("News", news.getText().toString());

        activity.addressBar.setText("storm");
        // The News row applies the mnews_app tag at once and searches the bar's text with it.
        menu.performItemClick(null, 2, 2);
        assertEquals("mnews_app", activity.searchManager.getAppTag());
        assertEquals("http://search.example/mnews_app?android=1&nwapp=1&q=storm", Browser.lastUrl(activity));
        // Starting the page returns the query "storm" to the bar, so the next search type reuses
        // it.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, Browser.lastUrl(activity), null);
        assertEquals("storm", activity.addressBar.getText().toString());
        menu.performItemClick(null, 1, 1);
        assertEquals("http://search.example/msearch_app?android=1&nwapp=1&q=storm", Browser.lastUrl(activity));

        View top = menu.getAdapter().getView(0, null, menu);
        top.findViewById(ViewIds.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Share wraps its intent in a chooser, and the real intent is stored under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Browser.lastUrl(activity), share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity.webView).pushEntryToHistory("http://example.org/1");
        // Two history entries leave index 1 as the current one.
        shadowOf(activity.webView).pushEntryToHistory("http://example.org/2");
        top.findViewById(ViewIds.back).performClick();
        // Back moves the history to index 0, and forward below returns it to 1.
        assertEquals(0, activity.webView.copyBackForwardList().getCurrentIndex());
        top.findViewById(ViewIds.forward).performClick();
        assertEquals(1, activity.webView.copyBackForwardList().getCurrentIndex());
    }

    @Test
    public void presetPagesOpenHomeShowcaseAndVersion() throws Exception {
        MainActivity activity = Browser.start();
        ListView menu = (ListView) activity.findViewById(ViewIds.left_drawer);
        // A page is loaded first, so row 3 can be seen replacing it.
        activity.webView.loadUrl("http://example.org/");
        menu.performItemClick(null, 3, 3);
        // Row 3 loads blank.html in the current tab, since the tab count is still 1 before row 4.
        assertEquals("file:///android_asset/blank.html", Browser.lastUrl(activity));
        menu.performItemClick(null, 4, 4);
        // Row 4 adds a tab, and row 5 adds another for version.html.
        assertEquals(2, activity.tabManager.tabIds.size());
        assertEquals("file:///android_asset/showcase.html", Browser.lastUrl(activity));
        menu.performItemClick(null, 5, 5);
        assertEquals(3, activity.tabManager.tabIds.size());
        assertEquals("file:///android_asset/version.html", Browser.lastUrl(activity));
    }
}
