/*
 * Emits every inherited device field, including the device id. Two keys differ from the base
 * class: "version" replaces "ver" and "type" replaces "device_type". It also extends the base
 * query parameters with the id.
 */
package ru.pelraro.deviceinfo;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class RegDeviceInfo extends DeviceInfo {

	public RegDeviceInfo(Context context) {
		super(context);
	}

	@Override
	public final String toJson() {
		
		JSONObject regDeviceJson = new JSONObject();

		try {

			regDeviceJson.put("os", getPlatform());
			regDeviceJson.put("os_version", getOsVersion());
			regDeviceJson.put("version", getAppVersion());
			regDeviceJson.put("vendor", getVendor());
			regDeviceJson.put("model", getModel());
			regDeviceJson.put("type", getDeviceType());
			regDeviceJson.put("country", getCountry());
			regDeviceJson.put("language", getLanguage());
			regDeviceJson.put("timezone", getTimezone());
			regDeviceJson.put("device_name", getDeviceName());
			regDeviceJson.put("id", getDeviceId());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return regDeviceJson.toString();
	}
	
	@Override
	public final void appendParams(Uri.Builder uri) {
		super.appendParams(uri);
		// The base appendParams leaves out the id, so it is appended here after the other
		// parameters.
		uri.appendQueryParameter("id", getDeviceId());
	}
}
