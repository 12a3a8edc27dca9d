/*
 * The value is fixed when the object is created; both icons start null and are set afterwards.
 */
package ru.pelraro.android.adman.models;

/**
 * An icon a section shows for one status value (settings.icon_status of the banners JSON).
 */
public final class IconStatus {

	private final String value;
	private String icon;
	private String iconHd;

	public IconStatus(final String value) {
		this.value = value;
	}

	public void setIcon(final String icon) {
		this.icon = icon;
	}

	public void setIconHd(final String iconHd) {
		this.iconHd = iconHd;
	}
}
