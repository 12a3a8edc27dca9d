/*
 * Passes each broadcast in turn to three referrer receivers, each a new instance, and then logs
 * the intent's "referrer" extra.
 */
package ru.pelraro.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.analytics.tracking.android.CampaignTrackingReceiver;

import ru.pelraro.android.adman.AdmanReferrerReceiver;
import ru.pelraro.search.mrb.MrbReferrerReceiver;
import ru.pelraro.search.util.DebugLog;

public class TrackingReceiver extends BroadcastReceiver {
	/**
	 * Static, so it is shared by all receiver instances. It is reset to empty on every broadcast,
	 * stays empty when there are no extras, and becomes null when the extras lack the key.
	 */
	private static String referrer = "";

	@Override
	public void onReceive(Context context, Intent intent) {
		new CampaignTrackingReceiver().onReceive(context, intent);
		new AdmanReferrerReceiver().onReceive(context, intent);
		new MrbReferrerReceiver().onReceive(context, intent);

		Bundle extras = intent.getExtras();
		referrer = "";
		if (extras != null) {
			referrer = extras.getString("referrer");
		}
		DebugLog.log("TrackingReceiver", "Referer is: " + referrer);
	}
}
