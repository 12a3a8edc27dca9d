/*
 * Plain fields of one weather entry: the temperature text, an icon link and a page link.
 */
package ru.pelraro.portalwidget.datamodel.informer;

/**
 * One weather entry of the informer: the first is now, the second the next part of the day.
 */
public class Weather {
	public String degree;
	public String imageUrl;
	public String url;
}
