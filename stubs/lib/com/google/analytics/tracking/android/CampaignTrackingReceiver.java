// Stand-in for the analytics SDK's install-referrer receiver (no registry serves that SDK): sends the
// referrer of an INSTALL_REFERRER broadcast as a campaign hit where Tracker keeps them.
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // Adds a hit right away. The SDK's receiver instead passes the referrer to its own
        // campaign service.
        if (referrer != null) {
            Map<String, String> hit = new HashMap<String, String>();
            hit.put("&t", "campaign");
            hit.put("referrer", referrer);
            Tracker.hits.add(hit);
        }
    }
}
