/*
 * Mutable record of one banner. It is created with its id and then filled field by field through
 * the one-line setters. Statistics pile up in the order they are added and are filtered by type on
 * each call, so a banner with several show URLs yields all of them.
 */
package ru.pelraro.android.adman.data;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.android.adman.models.BannerStat;

/**
 * One banner of a section, with the fields of the banners JSON and its statistics URLs.
 */
public final class BannerData {

	private final String id;
	/**
	 * Keeps the order in which statistics are added; duplicates are kept, and each one appears in
	 * getStatUrls.
	 */
	private final ArrayList<BannerStat> stats = new ArrayList<BannerStat>();
	/**
	 * Values from the banners JSON, all null until their setter runs.
	 */
	private String type, html, bubbleId, bundleId, externId, icon, iconHd, icon23x23, icon46x46, icon57x57,
			icon114x114, trackingLink, finalLink, title, description, disclaimer, ageRestrictions, imageLink,
			labelType, urlScheme, status;
	/**
	 * Each flag is false until its setter runs.
	 */
	private boolean hasNotification, banner, requireCategoryHighlight, itemHighlight, main, requireWifi, subitem;
	/**
	 * Each number is 0 until its setter runs.
	 */
	private int mrgsId, width, height, timeout, imageWidth, imageHeight;

	/**
	 * The id never changes; Section.getBanner and AdConfig.start match banners by it with equals.
	 */
	public BannerData(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	/**
	 * Adds the statistic without checking for null or duplicates.
	 */
	public void addStat(final BannerStat stat) {
		stats.add(stat);
	}

	/** The URLs of the statistics of one type ("show", "click"). */
	public List<String> getStatUrls(final String statType) {
		// Returns a new list on every call, so a caller may change it without touching the banner;
		// the list is empty when no statistic has that type.
		ArrayList<String> urls = new ArrayList<String>();
		for (BannerStat stat : stats) {
			// statType must not be null, while a statistic whose type is null never matches. For
			// example, stats (show,u1), (click,u2), (show,u3) give [u1, u3] for "show".
			if (statType.equals(stat.getType())) {
				urls.add(stat.getUrl());
			}
		}
		return urls;
	}

	/**
	 * Read by AdConfig.show, which opens it in preference to the final link, and by
	 * Section.findBanner.
	 */
	public String getTrackingLink() {
		return trackingLink;
	}

	/**
	 * Used only when no tracking link is set; Section.findBanner also matches it.
	 */
	public String getFinalLink() {
		return finalLink;
	}

	public void setType(final String type) { this.type = type; }
	public void setHtml(final String html) { this.html = html; }
	public void setHasNotification(final boolean hasNotification) { this.hasNotification = hasNotification; }
	public void setBanner(final boolean banner) { this.banner = banner; }
	public void setBubbleId(final String bubbleId) { this.bubbleId = bubbleId; }
	public void setBundleId(final String bundleId) { this.bundleId = bundleId; }
	public void setRequireCategoryHighlight(final boolean value) { this.requireCategoryHighlight = value; }
	public void setExternId(final String externId) { this.externId = externId; }
	public void setIcon(final String icon) { this.icon = icon; }
	public void setIconHd(final String iconHd) { this.iconHd = iconHd; }
	public void setIcon23x23(final String icon) { this.icon23x23 = icon; }
	public void setIcon46x46(final String icon) { this.icon46x46 = icon; }
	public void setIcon57x57(final String icon) { this.icon57x57 = icon; }
	public void setIcon114x114(final String icon) { this.icon114x114 = icon; }
	public void setItemHighlight(final boolean itemHighlight) { this.itemHighlight = itemHighlight; }
	public void setTrackingLink(final String trackingLink) { this.trackingLink = trackingLink; }
	public void setFinalLink(final String finalLink) { this.finalLink = finalLink; }
	public void setMain(final boolean main) { this.main = main; }
	public void setMrgsId(final int mrgsId) { this.mrgsId = mrgsId; }
	public void setWidth(final int width) { this.width = width; }
	public void setHeight(final int height) { this.height = height; }
	public void setTimeout(final int timeout) { this.timeout = timeout; }
	public void setRequireWifi(final boolean requireWifi) { this.requireWifi = requireWifi; }
	public void setTitle(final String title) { this.title = title; }
	public void setDescription(final String description) { this.description = description; }
	public void setDisclaimer(final String disclaimer) { this.disclaimer = disclaimer; }
	public void setAgeRestrictions(final String ageRestrictions) { this.ageRestrictions = ageRestrictions; }
	public void setImageLink(final String imageLink) { this.imageLink = imageLink; }
	public void setImageWidth(final int imageWidth) { this.imageWidth = imageWidth; }
	public void setImageHeight(final int imageHeight) { this.imageHeight = imageHeight; }
	public void setLabelType(final String labelType) { this.labelType = labelType; }
	public void setUrlScheme(final String urlScheme) { this.urlScheme = urlScheme; }
	public void setStatus(final String status) { this.status = status; }
	public void setSubitem(final boolean subitem) { this.subitem = subitem; }
}
