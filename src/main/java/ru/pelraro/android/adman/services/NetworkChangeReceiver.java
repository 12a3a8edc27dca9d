/*
 * Ignores the broadcast's contents and makes the service re-read the active network and retry
 * polling.
 */
package ru.pelraro.android.adman.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NetworkChangeReceiver extends BroadcastReceiver {

	final AdmanService service;

	NetworkChangeReceiver(AdmanService service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AdmanService.refreshConnectionState(service);
	}
}
