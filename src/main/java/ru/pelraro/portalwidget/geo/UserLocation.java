/*
 * Holds a longitude and latitude pair as strings.
 */
package ru.pelraro.portalwidget.geo;

public class UserLocation {
	public String lon;
	public String lat;

	public UserLocation(String lon, String lat) {
		this.lon = lon;
		this.lat = lat;
	}

}
