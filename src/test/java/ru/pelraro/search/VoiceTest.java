/*
 * Tests the mic button. When the package manager resolves a speech recognizer, the click starts it
 * for a result, and the first result is searched and tracked. When none resolves, a dialog offers
 * a store link.
 */
package ru.pelraro.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;

import com.google.analytics.tracking.android.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Voice search through the system's recognizer, or an offer to install one. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    @Test
    public void recognizerResultIsSearched() throws Exception {
        MainActivity activity = Browser.start();
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "recognizer.example";
        recognizer.activityInfo.name = "Recognizer";
        // Registers a recognizer for ACTION_RECOGNIZE_SPEECH. Without it the click takes the
        // install-dialog path of the second test.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);

        activity.findViewById(ViewIds.speakBtn).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The request uses code 1234 and asks for Russian, the web_search model and at most 5
        // results.
        assertEquals(1234, request.requestCode);
        assertEquals("ru", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals("web_search", request.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL));
        assertEquals(5, request.intent.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));

        Intent result = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList(" train tickets ", "rain tickets")));
        // Only the first result is searched, trimmed: " train tickets " becomes q=train%20tickets.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("http://search.example/msearch_app?android=1&nwapp=1&q=train%20tickets", Browser.lastUrl(activity));
        // The search is also recorded as an analytics event whose action is "voice".
        assertEquals("voice", Tracker.hits.get(Tracker.hits.size() - 1).get("&ea"));
    }

    @Test
    public void withoutRecognizerADialogOffersToInstallOne() throws Exception {
        MainActivity activity = Browser.start();
        // No recognizer is registered here, so the click shows the dialog.
        activity.findViewById(ViewIds.speakBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the button so that the store activity is started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
    }
}
