// Stand-in for the analytics SDK's hit builder (no registry serves that SDK): builds the field map of an
// event or a screen view.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

    private final Map<String, String> fields = new HashMap<String, String>();

    /** An event hit; the label may be null. */
    public static MapBuilder createEvent(String category, String action, String label) {
        // Has no fourth Long value parameter, which the SDK's createEvent takes.
        MapBuilder builder = new MapBuilder();
        builder.fields.put("&t", "event");
        builder.fields.put("&ec", category);
        builder.fields.put("&ea", action);
        if (label != null) {
            builder.fields.put("&el", label);
        }
        return builder;
    }

    /** A screen view hit. */
    public static MapBuilder createAppView() {
        MapBuilder builder = new MapBuilder();
        builder.fields.put("&t", "appview");
        return builder;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(fields);
    }
}
