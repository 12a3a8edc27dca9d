/*
 * Replaces Robolectric's sendBroadcast for intents that name a component, by narrowing the
 * receiver list for the length of one send. That list is Robolectric's own registeredReceivers,
 * reached by reflection and shared with other threads, so each change holds its lock. The full
 * list is put back in finally, even when delivery throws.
 */
package ru.pelraro.start;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.ReflectionHelpers;

/**
 * Host stand-in (registered in robolectric.properties): Android gives a broadcast that names its receiver
 * class to that receiver alone; Robolectric also gives it to every receiver whose filter takes its action
 * (so a widget provider's explicit update reached the other providers and redrew their ids). While such a
 * broadcast is sent, only the named receiver is registered.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ContextImplShadow extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        // An intent with no component keeps Robolectric's delivery to every matching receiver.
        if (intent.getComponent() == null) {
            super.sendBroadcast(intent);
            return;
        }
        // The list is taken from the instrumentation's shadow, where Robolectric keeps registered
        // receivers.
        List<ShadowApplication.Wrapper> registered = ReflectionHelpers.getField(
                Shadow.extract(ShadowInstrumentation.getInstrumentation()), "registeredReceivers");
        List<ShadowApplication.Wrapper> all;
        synchronized (registered) {
            // Copied first, so the removal below can be undone.
            all = new ArrayList<>(registered);
            // Filtered by the receiver's class name only, so every registered instance of that
            // class stays.
            registered.removeIf(w -> !w.broadcastReceiver.getClass().getName().equals(intent.getComponent().getClassName()));
        }
        try {
            super.sendBroadcast(intent);
        } finally {
            synchronized (registered) {
                // Restored from the copy taken before the send, in the same order.
                registered.clear();
                registered.addAll(all);
            }
        }
    }
}
