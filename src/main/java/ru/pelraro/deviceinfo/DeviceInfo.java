/*
 * Captures facts about the OS, device, app and locale once at construction and exposes them
 * through getters, JSON and URL query parameters. Subclasses in this package read the getters to
 * emit their own key sets. The constructor also computes a device id through DeviceIdGenerator.
 * That id is written by toJson but left out of appendParams, and its package-private getter lets
 * same-package subclasses add it.
 */
package ru.pelraro.deviceinfo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

public class DeviceInfo implements Serializable {
	
	private final static Log log = Log.getLog(DeviceInfo.class);
	
	private final String platform;
	private final String osVersion;
	private final String model;
	private final String country;
	private final String vendor;
	private final String appVersion;
	private final String deviceType;
	private final String language;
	private final String timezone;
	private final String deviceName;
	private final String deviceId;

	public DeviceInfo(Context context) {
		
		platform = "Android";
		osVersion = Build.VERSION.RELEASE;
		vendor = Build.MANUFACTURER;
		// Package name and app_version string are joined with no separator, e.g. package "a.b"
		// with version "1.2" gives "a.b1.2".
		appVersion = context.getPackageName() + context.getResources().getString(ResourceIds.app_version); 
		model = Build.MODEL;
		deviceType = "Smartphone";
		Locale locale = context.getResources().getConfiguration().locale;
		// An English US locale gives "en_US" here and "US" for country. A locale with no country
		// gives "en_" and an empty country.
		language = locale.getLanguage() + "_" + locale.getCountry();
		country = locale.getCountry();
		
		// getTime returns the current instant whatever zone the Calendar uses, so the offset comes
		// from SimpleDateFormat's default zone. "ZZZZ" prints it as a GMT offset such as
		// "GMT+03:00".
		final Date currentLocalTime = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
		timezone = new SimpleDateFormat("ZZZZ").format(currentLocalTime);

		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		
		// The manufacturer is prefixed unless the model already starts with it (case-sensitive):
		// "Acme" with "X1" gives "Acme X1", while "Acme" with "Acme X1" stays "Acme X1".
		deviceName = !model.startsWith(manufacturer) ? manufacturer + " " + model : model;
		
		deviceId = new DeviceIdGenerator().generate(context);
		
	}
	
	final String getDeviceId() {
		return deviceId;
	}
	
	/**
	 * Same language_country form as the language field, but read from the context's configuration
	 * on each call instead of cached.
	 */
	public static final String localeName(Context context) {
		final Locale locale = context.getResources().getConfiguration().locale;
		return locale.getLanguage() + "_" + locale.getCountry();
	}
	
	/**
	 * Uses lowercase snake_case keys. A JSONException stops adding keys, and the object built so
	 * far is still returned.
	 */
	public String toJson() {

		JSONObject deviceInfoJson = new JSONObject();

		try {

			deviceInfoJson.put("os", platform);
			deviceInfoJson.put("os_version", osVersion);
			deviceInfoJson.put("ver", appVersion);
			deviceInfoJson.put("vendor", vendor);
			deviceInfoJson.put("model", model);
			deviceInfoJson.put("device_type", deviceType);
			deviceInfoJson.put("country", country);
			deviceInfoJson.put("language", language);
			deviceInfoJson.put("timezone", timezone);
			deviceInfoJson.put("device_name", deviceName);
			deviceInfoJson.put("id", deviceId);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return deviceInfoJson.toString();
	}

	public final String getPlatform() {
		return platform;
	}

	public final String getOsVersion() {
		return osVersion;
	}

	public final String getModel() {
		return model;
	}
	
	public final String getCountry() {
		return country;
	}
	
	public final String getVendor() {
		return vendor;
	}

	public final String getAppVersion() {
		return appVersion;
	}

	public final String getDeviceType() {
		return deviceType;
	}

	public final String getLanguage() {
		return language;
	}
	
	public final String getTimezone() {
		return timezone;
	}
	
	public final String getDeviceName() {
		return deviceName;
	}

	/**
	 * Uses the same keys as toJson except id, which is not appended here. Each call adds
	 * parameters to the builder, so calling twice repeats every key.
	 */
	public void appendParams(Uri.Builder uri) {
		uri.appendQueryParameter("os", platform)
		   .appendQueryParameter("os_version", osVersion)
		   .appendQueryParameter("ver", appVersion)
		   .appendQueryParameter("vendor", vendor)
		   .appendQueryParameter("model", model)
		   .appendQueryParameter("device_type", deviceType)
		   .appendQueryParameter("country", country)
		   .appendQueryParameter("language", language)
		   .appendQueryParameter("timezone", timezone)
		   .appendQueryParameter("device_name", deviceName);
	}
}
