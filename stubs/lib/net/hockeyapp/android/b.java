package net.hockeyapp.android;

import android.content.Context;

/**
 * Stand-in for the crash-report SDK's registration entry (no registry serves it under this name):
 * it keeps the app id and listener that were registered, and reports nothing.
 */
public class b {
    public static String appId;
    public static g listener;

    public static void a(Context context, String id, g l) {
        appId = id;
        listener = l;
    }
}
