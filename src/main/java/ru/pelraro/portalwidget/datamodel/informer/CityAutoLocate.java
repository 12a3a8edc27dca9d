/*
 * Wraps the single city the server returns for a located position.
 */
package ru.pelraro.portalwidget.datamodel.informer;

/**
 * The server's answer to a location: the nearest city.
 */
public class CityAutoLocate {
	public City result;
}
