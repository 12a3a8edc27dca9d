// Stand-in for the analytics SDK's entry point (no registry serves that SDK): one instance per process that
// hands out trackers; see Tracker for where their hits go.
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker under the given name for the tracking id. */
    public Tracker getTracker(String name, String trackingId) {
        // Ignores the name and builds a new tracker on every call, while the SDK reuses one
        // tracker per name.
        return new Tracker(trackingId);
    }
}
