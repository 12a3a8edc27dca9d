/*
 * Exercises the portal Settings preference activity under Robolectric, with StubServer answering
 * network calls and AsyncTask work run inline on the calling thread. Every test opens the screen
 * through open, which seeds the auto-location preference, runs pending main-looper work and clears
 * the services started during creation, so nextService sees only starts caused by the test's own
 * taps. Taps go through the screen's ListView as user clicks, dialogs are reached as the latest
 * shown AlertDialog, and effects are checked in alarms, started services and activities, shared
 * preferences and the requests StubServer records.
 */
package ru.pelraro.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import ru.pelraro.authLibWrapper.MailRuLoginActivity;
import ru.pelraro.portalwidget.datamodel.DownloadInformerService;
import ru.pelraro.portalwidget.datamodel.NewsService;
import ru.pelraro.portalwidget.datamodel.ToolbarService;
import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.resources.Ids;
import ru.pelraro.start.AppStart;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/** The portal settings screen as the widgets' settings button opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started before every test; the location test stops it and restarts it in
        // its finally block.
        StubServer.start();
        // Running the executor inline makes background tasks finish synchronously on the thread
        // that started them, so one looper idle settles their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityController<Settings> open(boolean autoLocate) {
        // commit() writes at once, so the activity reads this auto-location value while it is
        // being created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settings_autocate_checkbox", autoLocate).commit();
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing the services started during creation keeps nextService from returning them in
        // the tests.
        shadowOf(app).clearStartedServices();
        return controller;
    }

    /** Taps the preference's row in the screen's list, as the user does. */
    private static void tap(Settings settings, String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity with the Preference object, then clicked through the
            // list as a touch would be.
            if (adapter.getItem(i) == settings.findPreference(key)) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // Returns whichever dialog was shown last, or null when none has been shown.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void waitFor(Settings settings, String autoLocated) throws InterruptedException {
        // Keeps waiting, up to 200 rounds of 20 ms (about 4 s), while no dialog or only a progress
        // dialog is up and the stored auto-located city name is still the given value; with null,
        // any saved name ends the wait.
        for (int i = 0; i < 200 && (dialog() == null || dialog() instanceof ProgressDialog) && SettingsStore.getSetting(settings, "autolocation_city_name") == autoLocated; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A last idle runs whatever the final step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextService() {
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void updateIntervalReschedulesTheDownloadAlarm() {
        Settings settings = open(false).get();
        ListPreference period = (ListPreference) settings.findPreference("settings_update_period");
        assertEquals("Every hour", period.getTitle());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        tap(settings, "settings_update_period");
        // Item 2 is three hours, so the repeating alarm's interval is 3 × 3600 × 1000 = 10800000
        // ms, and its PendingIntent targets DownloadInformerService.
        shadowOf(dialog()).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Every 3 hours", period.getTitle());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(10800000, alarm.getIntervalMs());
        assertEquals(DownloadInformerService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        tap(settings, "settings_update_period");
        // Item 4, on demand only, must leave no alarm scheduled at all.
        shadowOf(dialog()).clickOnItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Only on demand", period.getTitle());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void autoLocationKeepsTheNearestCityAndShowsAFailedLookUp() throws Exception {
        Location kazan = new Location(LocationManager.NETWORK_PROVIDER);
        kazan.setLatitude(55.79);
        kazan.setLongitude(49.12);
        // This fake last known network fix drives the lookup; the request must carry lon before
        // lat.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, kazan);
        Settings settings = open(true).get();
        waitFor(settings, null);
        // The found city is stored as id 2556 in settings_file and shown as Kazan in the city
        // row's title.
        assertEquals(2556, app.getSharedPreferences("settings_file", 0).getInt("autolocation_city_id", 0));
        assertEquals("Kazan", settings.findPreference("settings_city_id").getTitle());
        assertTrue(StubServer.requests.toString().contains("getMyCity?lon=49.12&lat=55.79"));
        // Tapping the checkbox turns auto-location off, which enables manual city choice and sets
        // its summary.
        tap(settings, "settings_autocate_checkbox");
        assertTrue(settings.findPreference("settings_city_id").isEnabled());
        assertEquals(app.getString(R.string.press_to_change), settings.findPreference("settings_city_id").getSummary());

        // With the server down, reopening with auto-location on must end in an error dialog whose
        // message is the network-error string after a fixed prefix; finally restarts the server
        // for later tests.
        StubServer.stop();
        try {
            settings = open(true).get();
            waitFor(settings, "Kazan");
            assertEquals("Ошибка: " + app.getString(R.string.api_request_error_network_error),
                    shadowOf(dialog()).getMessage().toString());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void aCityChosenByHandIsKeptAndTheWidgetsDownloadItOnLeaving() throws Exception {
        ActivityController<Settings> controller = open(false);
        Settings settings = controller.get();
        tap(settings, "settings_city_id");
        AlertDialog dialog = dialog();
        AutoCompleteTextView name = dialog.findViewById(R.id.city_name);
        int before = StubServer.requests.size();
        // Two letters neither send a lookup nor attach an adapter; the third letter sends the
        // query and yields one suggestion.
        name.setText("Ka");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, StubServer.requests.size());
        assertNull(name.getAdapter());

        name.setText("Kaz");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StubServer.requests.get(before).query.startsWith("query=Kaz&"));
        assertEquals(1, name.getAdapter().getCount());
        // The suggestion list is read from the popup window kept in the view's mPopup field.
        ListView suggestions = ReflectionHelpers.<ListPopupWindow>getField(name, "mPopup").getListView();
        int picked = StubServer.requests.size();
        // Filling in a picked suggestion must not send another lookup, while typing afterwards
        // does.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Kazan", name.getText().toString());
        assertEquals(picked, StubServer.requests.size());
        name.setText("Kaza");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StubServer.requests.get(picked).query.startsWith("query=Kaza&"));
        // Confirming saves the city as id 2556 and sets the row title.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2556, Settings.getSavedCityId(app));
        assertEquals("Kazan", settings.findPreference("settings_city_id").getTitle());

        // Leaving the screen starts DownloadInformerService; running the services then asks for
        // the widget with the chosen geo id.
        controller.pause().stop();
        assertEquals(DownloadInformerService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        AppStart.Run.runServices(app, false);
        assertTrue(StubServer.requests.toString().contains("getWidget?geo_id=2556"));
    }

    @Test
    public void newsRotationAndToolbarTogglesStartTheirServices() {
        Settings settings = open(false).get();
        // The first tap turns news auto-update off and starts nothing; the second turns it on and
        // starts NewsService.
        tap(settings, "settings_news_autoupdate");
        assertNull(nextService());
        tap(settings, "settings_news_autoupdate");
        assertEquals(NewsService.class.getName(), nextService().getComponent().getClassName());

        // Each toolbar toggle starts ToolbarService with a command extra: show, then hide.
        tap(settings, "settings_show_toolbar");
        Intent show = nextService();
        assertEquals(ToolbarService.class.getName(), show.getComponent().getClassName());
        assertEquals("show", show.getStringExtra("command"));
        tap(settings, "settings_show_toolbar");
        assertEquals("hide", nextService().getStringExtra("command"));
    }

    @Test
    public void appTilePickersShowIconsAndKeepTheChoice() {
        Settings settings = open(false).get();
        ListPreference tile = (ListPreference) settings.findPreference("settings_apps_1");
        assertEquals(app.getString(R.string.app_widget_my_name), tile.getSummary());
        tap(settings, "settings_apps_1");
        ListView entries = dialog().getListView();
        // Row 7 is the games entry, drawn with its name and an icon as the left compound drawable.
        View games = entries.getAdapter().getView(7, null, entries);
        assertEquals(app.getString(R.string.app_widget_games_name), ((TextView) games).getText());
        assertNotNull(((TextView) games).getCompoundDrawables()[0]);

        // The entry's display name is itself the stored value, and the change starts
        // DownloadInformerService.
        shadowOf(dialog()).clickOnItem(7);
        assertEquals(app.getString(R.string.app_widget_games_name),
                PreferenceManager.getDefaultSharedPreferences(app).getString("settings_apps_1", null));
        assertEquals(app.getString(R.string.app_widget_games_name), tile.getSummary());
        assertEquals(DownloadInformerService.class.getName(), nextService().getComponent().getClassName());
    }

    @Test
    public void theAccountRowSignsInThroughTheLoginScreenAndSignsOut() {
        ActivityController<Settings> controller = open(false);
        Settings settings = controller.get();
        assertEquals(app.getString(R.string.account_not_set), settings.findPreference("settings_acc_name").getTitle());
        // With no account set, tapping the row opens the login screen; signing in there puts the
        // login into the row's title.
        tap(settings, "settings_acc_name");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(MailRuLoginActivity.class.getName(), login.getComponent().getClassName());
        ActivityController<MailRuLoginActivity> screen = Robolectric.buildActivity(MailRuLoginActivity.class, login).setup();
        ((TextView) screen.get().findViewById(Ids.login)).setText("user@pelraro.ru");
        ((TextView) screen.get().findViewById(Ids.password)).setText("secret1");
        screen.get().findViewById(Ids.sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.destroy();
        assertEquals("user@pelraro.ru", settings.findPreference("settings_acc_name").getTitle());
        controller.pause().stop();
        assertEquals(DownloadInformerService.class.getName(), nextService().getComponent().getClassName());

        // After tokens are saved and the screen resumes, tapping the row signs out, clearing the
        // email, password and access token.
        Settings.saveOauthTokens(app, "at.kept", "rt.kept");
        controller.start().resume();
        tap(settings, "settings_acc_name");
        assertEquals(app.getString(R.string.account_not_set), settings.findPreference("settings_acc_name").getTitle());
        assertNull(Settings.getAccountEmail(app));
        assertNull(Settings.getAccountPassword(app));
        assertNull(Settings.getOauthAccessToken(app));
    }

    @Test
    public void contactTheDeveloperSendsTheVersionAndDevice() {
        Settings settings = open(false).get();
        tap(settings, "settings_contact_the_developer");
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The subject carries the app version between commas, and the body carries Robolectric's
        // device name.
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains(", 1.0, "));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Device: robolectric"));
    }
}
