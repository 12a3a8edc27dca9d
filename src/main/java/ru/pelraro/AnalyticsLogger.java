/*
 * Static entry point that forwards one named event, with no parameters, straight to the analytics
 * agent.
 */
package ru.pelraro;

import com.flurry.android.FlurryAgent;

/**
 * The app's analytics events, sent through the analytics SDK.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }
}
