/*
 * Plain fields for one hot-news entry: its title, its link and its picture.
 */
package ru.pelraro.portalwidget.datamodel.informer;

/**
 * One item of the hot-news carousel.
 */
public class HotNews {
	public int id;
	public String title;
	public String url;
	public String image588x380Url;
}
