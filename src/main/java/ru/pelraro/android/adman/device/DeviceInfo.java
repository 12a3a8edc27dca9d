/*
 * Process-wide singleton, created when the class loads, that groups the device parameters; the
 * display parameters are its only member.
 */
package ru.pelraro.android.adman.device;

/**
 * The device's parameters that the SDK reads, filled once a view or the adapter is initialized.
 */
public final class DeviceInfo {

	private static final DeviceInfo instance = new DeviceInfo();

	private final DisplayParams display = new DisplayParams();

	private DeviceInfo() {
	}

	public static DeviceInfo getInstance() {
		return instance;
	}

	public DisplayParams getDisplay() {
		return display;
	}
}
