/*
 * Holds one section's banners and settings, with lookups by banner id and by link. The constructor
 * is package-private, so outside this package sections are created only through
 * AdConfig.addSection.
 */
package ru.pelraro.android.adman.data;

import java.util.ArrayList;

import ru.pelraro.android.adman.models.IconStatus;

/**
 * One section of the banners JSON (named standard* or showcase*), with its settings and banners.
 * Its id is its name, which is also the format the page starts.
 */
public final class Section {

	private final String id;
	private final ArrayList<BannerData> banners = new ArrayList<BannerData>();
	private final ArrayList<IconStatus> iconStatuses = new ArrayList<IconStatus>();
	/**
	 * All null until their setter runs.
	 */
	private String clickUrl, title, icon, iconHd, bubbleIcon, bubbleIconHd, labelIcon, labelIconHd;

	Section(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public ArrayList<BannerData> getBanners() {
		return banners;
	}

	public int getBannersCount() {
		return banners.size();
	}

	public boolean isAvailable() {
		// Gives the same answer as getBannersCount() > 0.
		return !banners.isEmpty();
	}

	/**
	 * Linear scan that returns the first banner with that id, or null.
	 */
	public BannerData getBanner(final String bannerId) {
		for (BannerData banner : banners) {
			if (banner.getId().equals(bannerId)) {
				return banner;
			}
		}
		return null;
	}

	public void addBanner(final BannerData banner) {
		banners.add(banner);
	}

	/** The banner that the page opens with this URL: its tracking link or its final link. */
	public BannerData findBanner(final String url) {
		for (BannerData banner : banners) {
			// The null check comes first, so a null url returns null instead of throwing. Banners
			// are tried in list order, and the first whose tracking or final link equals url wins;
			// a banner with both links null never matches.
			if (url != null && (url.equals(banner.getTrackingLink()) || url.equals(banner.getFinalLink()))) {
				return banner;
			}
		}
		return null;
	}

	public void setClickUrl(final String clickUrl) { this.clickUrl = clickUrl; }
	public String getTitle() { return title; }
	public void setTitle(final String title) { this.title = title; }
	public void setIcon(final String icon) { this.icon = icon; }
	public void setIconHd(final String iconHd) { this.iconHd = iconHd; }
	public void setBubbleIcon(final String bubbleIcon) { this.bubbleIcon = bubbleIcon; }
	public void setBubbleIconHd(final String bubbleIconHd) { this.bubbleIconHd = bubbleIconHd; }
	public void setLabelIcon(final String labelIcon) { this.labelIcon = labelIcon; }
	public void setLabelIconHd(final String labelIconHd) { this.labelIconHd = labelIconHd; }
	public void addIconStatus(final IconStatus status) { iconStatuses.add(status); }
}
