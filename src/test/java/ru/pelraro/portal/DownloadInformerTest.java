/*
 * Runs DownloadInformerService against StubServer in four cases. These are the alarm start, a
 * manual update with no network, a city id the server does not know, and an access token the
 * server stops accepting. Each test starts from the two widgets that placeWidgets places, queues
 * or triggers service starts, then runs them with AppStart.Run.runServices. It then reads what
 * DataBase, SettingsStore, the saved token and both widget views hold. The requests StubServer
 * records show which calls went out and with what parameters or headers.
 */
package ru.pelraro.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.pelraro.portal.Portal.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.portalwidget.datamodel.DataBase;
import ru.pelraro.portalwidget.datamodel.DownloadInformerService;
import ru.pelraro.portalwidget.datamodel.MailRuAppWidgetProvider;
import ru.pelraro.portalwidget.datamodel.MailRuAppWidgetProvider24;
import ru.pelraro.portalwidget.datamodel.informer.Informer;
import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.start.AppStart;
import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.stubs.PortalStub;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/** The informer download, on the widgets' alarm or the update button. */
@RunWith(RobolectricTestRunner.class)
public class DownloadInformerTest {

    /**
     * Fields are reassigned before every test, so no test sees another's widgets.
     */
    private Application app;
    private ShadowAppWidgetManager widgets;
    private int widget;
    private int widget24;

    @Before
    public void placeWidgets() throws Exception {
        // StubServer's request log is emptied first, so index 0 is always this test's first call.
        // The started services are cleared last, so the starts that placing a widget causes don't
        // count.
        StubServer.start();
        StubServer.requests.clear();
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
        widget = widgets.createWidget(MailRuAppWidgetProvider.class, R.layout.mailru_widget_layout);
        widget24 = widgets.createWidget(MailRuAppWidgetProvider24.class, R.layout.mailru_widget_layout_24);
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void alarmDownloadsTheLocatedCityWithTheAccountsCountersAndRedrawsBothWidgets() throws Exception {
        // The location fix is what autolocation resolves into the city name checked below.
        Location kazan = new Location(LocationManager.NETWORK_PROVIDER);
        kazan.setLatitude(55.8);
        kazan.setLongitude(49.0);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(kazan);
        // A stored account makes the download also fetch the account's counters, giving Mail = 3
        // here.
        Portal.keepAccount(app);

        // The true argument runs the download the way the widgets' alarm does. The other tests
        // queue their own start and pass false.
        AppStart.Run.runServices(app, true);

        assertEquals("Kazan", SettingsStore.getSetting(app, "autolocation_city_name"));
        Informer informer = DataBase.getInformer(app);
        // The stored degree is "+1" while both widgets show "+1°", so the sign is added when
        // drawing. The dollar value is drawn with two decimals.
        assertEquals("+1", informer.informerData.weather.get(0).degree);
        assertEquals(3, DataBase.getCounters(app).Counters.Mail);
        assertEquals("+1°", text(widgets.getViewFor(widget), R.id.degree));
        assertEquals("+1°", text(widgets.getViewFor(widget24), R.id.degree));
        assertEquals("92.51", text(widgets.getViewFor(widget), R.id.dollar_value));
        // After the download the update button is visible again, not left in its progress state.
        assertEquals(View.VISIBLE, widgets.getViewFor(widget).findViewById(R.id.update_btn).getVisibility());
    }

    @Test
    public void manualUpdateWithNoNetworkSaysSoAndKeepsTheInformer() throws Exception {
        // The informer kept beforehand is what must survive: its first weather draws as "-3°".
        Portal.keepInformer(app);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        // The manual_update extra and data mark the start as a press of the update button. This is
        // the case where a missing network is reported by a toast and no request is made.
        app.startService(new Intent(app, DownloadInformerService.class).putExtra("manual_update", true)
                .setData(Uri.parse("manual_update")));
        AppStart.Run.runServices(app, false);

        assertEquals("No Internet connection", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.requests.isEmpty());
        assertEquals("-3°", text(widgets.getViewFor(widget), R.id.degree));
        assertEquals(View.VISIBLE, widgets.getViewFor(widget).findViewById(R.id.update_btn).getVisibility());
    }

    @Test
    public void aCityTheServerDoesNotKnowKeepsTheInformerShown() throws Exception {
        Portal.keepInformer(app);
        // With autolocation off, the download uses the hand-set city id 999, which StubServer
        // doesn't know.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settings_autocate_checkbox", false).commit();
        SettingsStore.putInt(app, "settings_city_id_value", 999);

        app.startService(new Intent(app, DownloadInformerService.class));
        AppStart.Run.runServices(app, false);

        // The only checked request is the widget call with geo_id 999. Its failure leaves the
        // stored informer and the "-3°" view as they were, and shows no toast because the start
        // was not manual.
        assertEquals("/news/v1/getWidget", StubServer.requests.get(0).path);
        assertEquals("999", StubServer.requests.get(0).params().get("geo_id"));
        assertEquals("-3", DataBase.getInformer(app).informerData.weather.get(0).degree);
        assertEquals("-3°", text(widgets.getViewFor(widget24), R.id.degree));
        assertEquals(View.VISIBLE, widgets.getViewFor(widget24).findViewById(R.id.update_btn).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccessTokenTheServerRefusesIsRenewedAndTheCountersComeAgain() throws Exception {
        // The first run signs in and stores a token. That token is the one the server will refuse
        // later.
        Portal.keepAccount(app);
        app.startService(new Intent(app, DownloadInformerService.class));
        AppStart.Run.runServices(app, false);
        String refused = Settings.getOauthAccessToken(app);

        // Once the tokens are expired on StubServer, the next counters call is refused. The
        // service must get a new token and repeat the call, so the last recorded request is
        // /get_cnt sent with the renewed token as a Bearer header.
        PortalStub.expireAccessTokens();
        StubServer.requests.clear();
        app.startService(new Intent(app, DownloadInformerService.class));
        AppStart.Run.runServices(app, false);
        String renewed = Settings.getOauthAccessToken(app);
        assertNotEquals(refused, renewed);
        StubServer.Request counters = StubServer.requests.get(StubServer.requests.size() - 1);
        assertEquals("/get_cnt", counters.path);
        assertEquals("Bearer " + renewed, counters.headers.get("authorization"));
        assertEquals(3, DataBase.getCounters(app).Counters.Mail);
    }
}
