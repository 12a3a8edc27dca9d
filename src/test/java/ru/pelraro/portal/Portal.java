/*
 * Shared fixtures for the portal widget tests. They provide an informer as JSON text, account
 * credentials written to preferences, reading a view's text, package-manager entries that make a
 * package a launchable app, a click helper that steps through StatisticsWorkaroundActivity, and
 * the actions of recorded analytics hits. Every method is static and works on the given
 * Application's preferences, DataBase or Robolectric shadows, so tests call them before placing
 * widgets or starting services.
 */
package ru.pelraro.portal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.analytics.tracking.android.Tracker;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.pelraro.portalwidget.datamodel.DataBase;
import ru.pelraro.portalwidget.datamodel.StatisticsWorkaroundActivity;
import ru.pelraro.portalwidget.datamodel.informer.Informer;

/** What the portal widgets' tests share: the data they keep, the views they read, the apps they install. */
final class Portal {

    /** An informer as the server sends it: two weathers, USD up, EUR down, two hot news. */
    static final String INFORMER = "{\"informerData\":{"
            + "\"weather\":[{\"degree\":\"-3\",\"imageUrl\":\"http://img.portal.example/images/snow.png\","
            + "\"url\":\"http://pogoda.pelraro.ru/kazan/\"},{\"degree\":\"-7\",\"imageUrl\":\"\"}],"
            + "\"currencie\":[{\"isoCode\":\"USD\",\"rate\":90.5,\"incrNum\":1.25,\"incr\":\"plus\"},"
            + "{\"isoCode\":\"EUR\",\"rate\":99,\"incrNum\":0.5,\"incr\":\"minus\"}],"
            + "\"hotNews\":[{\"id\":5,\"title\":\"First news\",\"url\":\"http://news.pelraro.ru/5/\"},"
            + "{\"id\":6,\"title\":\"Second news\",\"url\":\"http://news.example/6/\"},"
            + "{\"id\":7,\"title\":\"Third news\",\"url\":\"http://news.pelraro.ru/7/\"}]}}";

    /**
     * Holds static helpers only and is never instantiated.
     */
    private Portal() {
    }

    static void keepInformer(Application app) throws Exception {
        // Parses INFORMER and stores it, so widgets can draw "-3°", the rates and the news without
        // a download. Parsing errors reach the test.
        DataBase.saveInformer(app, Informer.fromString(INFORMER));
    }

    static void keepAccount(Application app) {
        // commit() writes synchronously, so services run right after this see the account.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("settings_account_email", "user@pelraro.ru")
                .putString("settings_account_pwd", "secret1").commit();
    }

    static String text(View root, int id) {
        // A missing id or a view that is not a TextView fails the test with an exception instead
        // of returning text.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Makes the package an installed app with a launcher activity. */
    static void install(Application app, String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // addActivityIfNotPresent keeps repeated installs from adding a duplicate. The
        // MAIN/LAUNCHER filter is what lets a launcher query find the package.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Clicks the view, lets the click trampoline run as Android starts it, and gives what it started. */
    static Intent click(Application app, View view) {
        // The click starts the trampoline activity first. Building and setting it up lets it start
        // its target, which is returned, or null if it starts nothing.
        view.performClick();
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(StatisticsWorkaroundActivity.class, trampoline).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The actions of the analytics events sent so far. */
    static List<String> events() {
        List<String> actions = new ArrayList<>();
        // Each hit's "&ea" entry is its event action; a hit without it adds null.
        for (Map<String, String> hit : Tracker.hits) {
            actions.add(hit.get("&ea"));
        }
        return actions;
    }
}
