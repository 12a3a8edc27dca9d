/*
 * Holds one news tile's values; the text fields have getters but no setters.
 */
package ru.pelraro.search.storage.news;

/**
 * One news tile: the query it searches, its title and the cached image's file name.
 */
public final class NewsItem {
	/**
	 * Kept with the item but not read by any of its methods.
	 */
	final NewsStore store;
	private String query;
	private String title;
	private String imageName;

	public NewsItem(NewsStore store, String query, String title, String imageName) {
		this.store = store;
		this.query = query;
		this.title = title;
		this.imageName = imageName;
	}

	/**
	 * Returns the same stored query as getQuery.
	 */
	public String getSearchQuery() {
		return query;
	}

	public String getQuery() {
		return query;
	}

	public String getTitle() {
		return title;
	}

	public String getImageName() {
		return imageName;
	}
}
