/*
 * A pair of longitude and latitude kept as decimal strings, with longitude first in the
 * constructor.
 */
package ru.pelraro.portalwidget.location;

public final class Coordinates{
	public String longitude;
	public String latitude;
	
	public Coordinates(final String longitude, final String latitude) {
		super();
		this.longitude = longitude;
		this.latitude = latitude;
	} 
}
