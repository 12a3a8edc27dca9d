/*
 * Drives ToolbarService under Robolectric with an optional "command" extra and inspects the
 * ongoing notification it posts under NOTIFICATION_ID through the shadow notification manager.
 * setUp runs first and calls Portal.keepInformer. Each test then starts the service once per step
 * through start, which builds a new service instance every time. The shared notification manager
 * is the only state that links those steps. The first test inflates the notification to check its
 * views and targets, and the second leaves the "settings_show_toolbar" preference to choose
 * between show and hide.
 */
package ru.pelraro.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.portal.Portal.text;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import ru.pelraro.portalwidget.datamodel.ToolbarService;
import ru.pelraro.widget.R;

/** The toolbar notification of ToolbarService. */
@RunWith(RobolectricTestRunner.class)
public class ToolbarTest {

    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The shadow is taken once and reused, so every service instance that start builds posts
        // into this same manager.
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // Because this runs in setUp, it comes before every service start in both tests.
        Portal.keepInformer(app);
    }

    @Test
    public void showShowsSearchMailAndWeatherOpeningSearchAndHideRemovesIt() {
        // The first test has the mail package installed and the second does not, which is why they
        // expect mail_image to be VISIBLE and GONE.
        Portal.install(app, "ru.pelraro.mailapp");
        start("show");
        Notification toolbar = notifications.getNotification(ToolbarService.NOTIFICATION_ID);
        // The flags field is a bit mask that may hold other flags, so the ongoing bit is tested
        // with & rather than equality.
        assertTrue((toolbar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // apply inflates the RemoteViews into a view tree with no parent, so ids can be looked up
        // as they would be on the status bar.
        View shown = toolbar.contentView.apply(app, null);
        assertEquals("Search", ((TextView) shown.findViewById(R.id.toolbar_search_hint)).getHint().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.mail_image).getVisibility());
        assertEquals("-3°", text(shown, R.id.degree));
        assertEquals("-7°", text(shown, R.id.degree_next));
        // contentIntent covers a tap on the notification as a whole, while the click below checks
        // the search hint's own target, which also carries toolbar=true.
        assertEquals("ru.pelraro.search.MainActivity",
                shadowOf(toolbar.contentIntent).getSavedIntent().getComponent().getClassName());
        Intent search = Portal.click(app, shown.findViewById(R.id.toolbar_search_hint));
        assertEquals("ru.pelraro.search.MainActivity", search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("toolbar", false));

        // A second service instance receives "hide" and must remove the notification posted by the
        // first.
        start("hide");
        assertNull(notifications.getNotification(ToolbarService.NOTIFICATION_ID));
    }

    @Test
    public void withNoCommandTheSettingDecides() {
        // commit writes synchronously, so the value is stored before the service is started.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settings_show_toolbar", true).commit();
        // With null, start adds no extra at all rather than a null one.
        start(null);
        View shown = notifications.getNotification(ToolbarService.NOTIFICATION_ID).contentView.apply(app, null);
        assertEquals(View.GONE, shown.findViewById(R.id.mail_image).getVisibility());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settings_show_toolbar", false).commit();
        start(null);
        assertNull(notifications.getNotification(ToolbarService.NOTIFICATION_ID));
    }

    private void start(String command) {
        Intent intent = new Intent(app, ToolbarService.class);
        if (command != null) {
            intent.putExtra("command", command);
        }
        // create, then startCommand with flags 0 and startId 1. The service is not destroyed
        // between calls.
        Robolectric.buildService(ToolbarService.class, intent).create().startCommand(0, 1);
    }
}
