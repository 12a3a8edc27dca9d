// Stand-in for the analytics SDK's one-call tracker (no registry serves that SDK): a process-wide tracker
// whose hits go where ba keeps them.
package com.google.analytics.tracking.android;

import android.content.Context;

public class p extends ba {

    private static p instance;

    private p() {
        super(null);
    }

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }
}
