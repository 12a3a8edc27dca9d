/*
 * Shared helpers for the news tests. reset brings the server up and drops the widget's static
 * singletons, slots and data directory, so each test starts as on a fresh install. until waits for
 * a condition while moving the looper on, and text reads a TextView's content.
 */
package ru.pelraro.news;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import ru.pelraro.cache.FileUtils;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.NewsDataManager;
import ru.pelraro.widget.NewsWidget;
import ru.pelraro.widget.WidgetDataStore;

/** What the news tests share: the widget's process-wide state cleared, and waiting for background loads. */
final class NewsTests {

    private NewsTests() {
    }

    static void reset() throws Exception {
        StubServer.start();
        // Nulling the singletons makes the code under test build them again from scratch.
        NewsDataManager.instance = null;
        WidgetDataStore.instance = null;
        NewsWidget.slots.clear();
        FileUtils.deleteRecursive(new File(WidgetDataStore.dataDir));
    }

    /** Runs the main looper, its clock moving on in small steps, until the condition holds. */
    static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            // Moving the looper clock 20 ms each round lets delayed posts and timers fire, and the
            // real sleep gives background threads time; 400 rounds come to about 10 s of real time
            // and 8 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    static String text(View root, int id) {
        // String.valueOf turns null text into "null" instead of throwing, so comparisons simply
        // fail.
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
