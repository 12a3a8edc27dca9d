/*
 * Wraps the list of matching cities that a search reply carries.
 */
package ru.pelraro.portalwidget.datamodel.informer;

import java.util.ArrayList;

/**
 * The server's answer to a city search: the cities whose names match the text.
 */
public class GeoObjects {
	public ArrayList<City> result;
}
