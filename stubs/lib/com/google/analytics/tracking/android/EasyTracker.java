// Stand-in for the analytics SDK's one-call tracker (no registry serves that SDK): a process-wide tracker
// whose hits go where Tracker keeps them.
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker extends Tracker {

    private static EasyTracker instance;

    private EasyTracker() {
        // The tracking id here is null. The SDK's EasyTracker reads it from the app's analytics
        // resources.
        super(null);
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }
}
