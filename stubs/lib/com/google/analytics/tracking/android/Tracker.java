// Stand-in for the analytics SDK's tracker (no registry serves that SDK): keeps every hit it is given in
// memory instead of sending it, so that a run or a test can show what the app reported.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Every hit sent through any tracker, in order. */
    public static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final Map<String, String> fields = new HashMap<String, String>();

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    /** Sets a field sent with every later hit. */
    public void set(String key, String value) {
        // A null value is kept and sent as a null field, whereas the SDK's tracker removes a field
        // that is set to null.
        fields.put(key, value);
    }

    /** Sends a hit: the tracker's fields with the hit's own. */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<String, String>(fields);
        sent.putAll(hit);
        hits.add(sent);
    }
}
