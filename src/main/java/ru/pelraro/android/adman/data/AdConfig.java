/*
 * Holds the result of one ad request. It is filled through the setters and addSection, then read
 * by the engines. Sections keep their insertion order and are looked up by id with a linear scan.
 * start and show are where statistics leave the SDK: start sends the show URLs of a started
 * format's banners through AdLogger, and show sends a banner's click URLs and opens its link in an
 * external activity.
 */
package ru.pelraro.android.adman.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import ru.pelraro.android.adman.request.AdLogger;
import ru.pelraro.android.adman.state.AdmanState;

/**
 * The banners that one request to the ad server returned: the page (html wrapper) that shows them,
 * the banners JSON that the page is given, and the parsed sections.
 */
public final class AdConfig {

	private final long sessionTimeout;
	private String requestUrl;
	private String html;
	private JSONObject json;
	private final ArrayList<Section> sections = new ArrayList<Section>();

	public AdConfig(final long sessionTimeout) {
		this.sessionTimeout = sessionTimeout;
	}

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(final String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public void setHtmlWrapper(final String html) {
		this.html = html;
	}

	public String getHtml() {
		return html;
	}

	public void setJson(final JSONObject json) {
		this.json = json;
	}

	public JSONObject getBannersJson() {
		return json;
	}

	/** The index of the JSON is for the page, which lays the sections out; the list keeps the JSON's order. */
	public Section addSection(final String name, final int index) {
		Section section = new Section(name);
		sections.add(section);
		return section;
	}

	public void removeSection(final Section section) {
		sections.remove(section);
	}

	public ArrayList<Section> getSections() {
		return sections;
	}

	/**
	 * If two sections share an id, the first one added wins; returns null when none matches.
	 */
	public Section getSection(final String id) {
		for (Section section : sections) {
			if (section.getId().equals(id)) {
				return section;
			}
		}
		return null;
	}

	/**
	 * True as soon as one section has a banner; false when there are no sections or only empty
	 * ones.
	 */
	public boolean hasBanners() {
		for (Section section : sections) {
			if (section.getBannersCount() > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The page started showing a format (a section): its title becomes the ad's label, and the
	 * "show" statistics of its banners, less the excluded ones, are sent.
	 */
	public void start(final String[] excluded, final String format, final Context context) {
		// An unknown format does nothing: the label is not changed and no statistics are sent.
		Section section = getSection(format);
		if (section != null) {
			AdmanState.setLabel(section.getTitle());
			// A null array counts as no exclusions. For example, with banners a and b and excluded
			// {"b"}, only a's show URLs are sent.
			List<String> excludedIds = Arrays.asList(excluded != null ? excluded : new String[0]);
			ArrayList<String> stats = new ArrayList<String>();
			for (BannerData banner : section.getBanners()) {
				if (!excludedIds.contains(banner.getId())) {
					stats.addAll(banner.getStatUrls("show"));
				}
			}
			// Each URL becomes its own request, which is queued when the device is offline.
			AdLogger.log(stats, context);
		}
	}

	/** Opens a clicked banner: sends its "click" statistics and opens its link. */
	public static void show(final BannerData banner, final Context context) {
		AdLogger.log(banner.getStatUrls("click"), context);
		// The tracking link is preferred. With neither link set, only the click statistics are
		// sent and nothing is opened.
		String link = banner.getTrackingLink() != null ? banner.getTrackingLink() : banner.getFinalLink();
		if (link != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			// Needed because the context may be something other than an activity, such as the
			// application context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
