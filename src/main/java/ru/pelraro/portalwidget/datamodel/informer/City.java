/*
 * Holds one city as the server sends it; printing it yields just its name.
 */
package ru.pelraro.portalwidget.datamodel.informer;

/**
 * A city of the server's geo base; its name is what is shown and stored.
 */
public class City {
	public int id;
	public String name;

	@Override
	public String toString() {
		return name;
	}
}
