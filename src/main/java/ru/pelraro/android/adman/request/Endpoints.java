/*
 * Builds the ad server's request URLs from one base address; each getter appends a fixed path, and
 * callers add their own suffixes.
 */
package ru.pelraro.android.adman.request;

/**
 * The ad server's addresses.
 */
public final class Endpoints {

	private static final String SERVER = "http://ad.example/";

	private Endpoints() {
	}

	/** Banners of a section: this URL, the section id and "/". */
	public static String getMobileUrl() {
		return SERVER + "mobile/";
	}

	/** Install events and the SDK's log. */
	public static String getEventUrl() {
		return SERVER + "event/";
	}
}
