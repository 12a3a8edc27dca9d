/*
 * Opens the about page from the left drawer and checks its version line, its support link and the
 * hidden logo gesture. Robolectric never calls the page callbacks, so the test calls onPageStarted
 * itself to let the activity show the about-only views. Three logo taps change nothing; the fourth
 * hides the version, clears the address bar and resets the search app tag to msearch_app.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import ru.pelraro.widget.R;

/** The about page with its copyright, the support link and four logo taps. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutPageShowsVersionAndYearOpensSupportAndFourLogoTapsStartASearch() throws Exception {
        MainActivity activity = Browser.start();
        ((ListView) activity.findViewById(ViewIds.left_drawer)).performItemClick(null, 5, 5);
        // Passing the URL that was just loaded makes the activity treat the current page as the
        // about page.
        shadowOf(activity.webView).getWebViewClient().onPageStarted(activity.webView, Browser.lastUrl(activity), null);
        View version = activity.findViewById(ViewIds.version);
        assertEquals(View.VISIBLE, version.getVisibility());
        String year = new SimpleDateFormat("yyyy").format(new Date());
        assertEquals("Version 1.0\n© " + year, ((TextView) activity.findViewById(ViewIds.copyright)).getText().toString());

        activity.findViewById(R.id.support).performClick();
        assertEquals("https://help.search.example/support", Browser.lastUrl(activity));
        activity.addressBar.setText("typed");
        // A non-default tag is set first so that the reset to msearch_app after the fourth tap can
        // be observed.
        activity.searchManager.setAppTag("mnews_app");
        for (int tap = 0; tap < 3; tap++) {
            activity.findViewById(R.id.logo).performClick();
        }
        // After three taps the version line is still visible, so no reset has happened yet.
        assertEquals(View.VISIBLE, version.getVisibility());
        activity.findViewById(R.id.logo).performClick();
        assertEquals(View.INVISIBLE, version.getVisibility());
        assertEquals("", activity.addressBar.getText().toString());
        assertEquals("msearch_app", activity.searchManager.getAppTag());
    }
}
