/*
 * Shared start-up and waiting helpers for the browser tests. `controller` clears the static
 * preference holders, builds MainActivity through resume and idles the main looper, so each test
 * starts from a settled home screen. `lastUrl` reads the URL most recently passed to loadUrl, and
 * `await` polls the looper for work that finishes off the main thread.
 */
package ru.pelraro.search;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import ru.pelraro.search.mrb.MrbPreferences;
import ru.pelraro.search.storage.SearchPrefs;

/** Starts the browser as the home screen does and waits for its background work. */
public final class Browser {

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /** A new process: the preference singletons forget the last test's application. */
    public static ActivityController<MainActivity> controller(Intent intent) throws Exception {
        // Each class must declare a static field named "instance"; `set(null, null)` clears it,
        // and a missing field fails the test with NoSuchFieldException.
        for (Class<?> holder : new Class<?>[]{SearchPrefs.class, MrbPreferences.class}) {
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // `setup()` runs create, start, postCreate and resume before returning.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling runs whatever start-up posted to the main thread before the test interacts with
        // the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static MainActivity start() throws Exception {
        return controller(launcher()).get();
    }

    static String lastUrl(MainActivity activity) {
        // Only loadUrl calls are recorded, not loadDataWithBaseURL, and the result is null if
        // nothing has been loaded yet.
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    static WebView web(MainActivity activity) {
        return activity.webView;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static void await(Callable<Boolean> condition) throws Exception {
        // There are at most 400 rounds with a 25 ms sleep each, so the wait lasts about 10 s; the
        // sleep gives background threads time to post their results.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }
}
