// Stand-in for the analytics SDK's entry point (no registry serves that SDK): one instance per process that
// hands out trackers; see ba for where their hits go.
package com.google.analytics.tracking.android;

import android.content.Context;

public class al {

    private static al instance;

    public static synchronized al a(Context context) {
        if (instance == null) {
            instance = new al();
        }
        return instance;
    }

    /** A tracker for the tracking id; the second argument is the SDK's tracker name. */
    public ba a(String trackingId, String name) {
        return new ba(trackingId);
    }
}
