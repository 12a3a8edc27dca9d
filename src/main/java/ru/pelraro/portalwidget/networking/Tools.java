/*
 * Supplies the identifiers sent with requests and checks a response's content encoding. Each
 * identifier is created lazily on first use and then saved in shared preferences, so every later
 * call returns the same value.
 */
package ru.pelraro.portalwidget.networking;

import android.content.Context;

import java.util.UUID;

import ru.pelraro.deviceinfo.DeviceIdGenerator;
import ru.pelraro.portalwidget.storage.SharedPrefStorageTools;

/**
 * Helpers of the request classes: the ids sent with each request, made once and kept in the
 * settings file, and the response's encoding.
 */
public final class Tools {

	public final static String getDeviceIdPrefs(Context context) {
		String deviceId = SharedPrefStorageTools.getString(context, SharedPrefStorageTools.PREFS_DEVICE_ID);
		// A null means nothing is stored yet, and the generated id is saved so that every later
		// call reuses it.
		if (deviceId == null) {
			deviceId = DeviceIdGenerator.generate(context);
			SharedPrefStorageTools.setString(context, SharedPrefStorageTools.PREFS_DEVICE_ID, deviceId);
		}
		return deviceId;
	}

	public final static String getUUID(Context context) {
		String uuid = SharedPrefStorageTools.getString(context, SharedPrefStorageTools.PREFS_UUID);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			SharedPrefStorageTools.setString(context, SharedPrefStorageTools.PREFS_UUID, uuid);
		}
		return uuid;
	}

	public final static boolean isContentGzipEncoded(HttpHeaders headers) {
		// The value is compared ignoring case, and null headers give false.
		return headers != null && "gzip".equalsIgnoreCase(headers.getFirst("content-encoding"));
	}
}
