/*
 * Overrides PendingIntent.getActivity only. It copies the Intent with its copy constructor and
 * hands the copy to Robolectric's own getActivity, so later edits to the caller's Intent no longer
 * change the pending one. Other PendingIntent factories keep Robolectric's behaviour.
 */
package ru.pelraro.start;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Host stand-in (registered in robolectric.properties): Android copies the intent into a PendingIntent when
 * it is made, so the caller may change and reuse its Intent afterwards (the search widget does, for its field,
 * its mic and each news tile); Robolectric keeps the caller's object, and this gives it a copy as Android does.
 */
@Implements(PendingIntent.class)
public class PendingIntentShadow extends ShadowPendingIntent {

    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        // new Intent(intent) copies the action, data, component, flags and extras into a new
        // object.
        return ShadowPendingIntent.getActivity(context, requestCode, new Intent(intent), flags);
    }
}
