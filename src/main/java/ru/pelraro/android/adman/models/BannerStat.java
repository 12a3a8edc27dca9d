/*
 * Immutable pair; BannerData.getStatUrls compares its type with equals to pick which URLs are
 * sent.
 */
package ru.pelraro.android.adman.models;

/**
 * One statistics URL of a banner and the event it counts: "show" when the banner is shown,
 * "click" when it is opened.
 */
public final class BannerStat {

	private final String type;
	private final String url;

	public BannerStat(final String type, final String url) {
		this.type = type;
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
