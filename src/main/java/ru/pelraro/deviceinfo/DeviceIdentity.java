/*
 * Pairs a device identifier with a DeviceInfo snapshot built from the same context. Instances come
 * only from create and cannot change afterwards.
 */
package ru.pelraro.deviceinfo;

import android.content.Context;

import ru.pelraro.util.log.Log;

public class DeviceIdentity {

	private final static Log log = Log.getLog(DeviceIdentity.class);
	
	private final String deviceId;
	private final DeviceInfo deviceInfo;

	private DeviceIdentity(String deviceId, DeviceInfo deviceInfo) {
		this.deviceId = deviceId;
		this.deviceInfo = deviceInfo;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public static DeviceIdentity create(Context context) {
		
		DeviceIdGenerator deviceIdGenerator = new DeviceIdGenerator();
		
		 // DeviceInfo runs the generator again in its own constructor, so each create call
		 // computes the id twice.
		 return new DeviceIdentity(deviceIdGenerator.generate(context), new DeviceInfo(context));
	}
}
