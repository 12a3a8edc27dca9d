/*
 * Builds `Section` and `BannerData` objects inside an `AdConfig` from a JSON ad response.
 * `parseSections` walks the top-level keys and keeps those that start with a known section prefix
 * and are requested. For each kept key it creates a section, then fills it through
 * `parseSectionSettings` and `parseBanners`. It also edits the passed JSON in place, removing
 * `html_wrapper`, unrequested sections and sections left without banners. Bad fields inside
 * settings, icon statuses, banners and statistics are logged to `AdmanLog` and `AdLogger` with the
 * request URL and then skipped, so only structural errors at section level propagate.
 * `isVersionTwo` tells whether the response's major version number is 2.
 */
package ru.pelraro.android.adman.parser;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.data.AdConfig;
import ru.pelraro.android.adman.data.BannerData;
import ru.pelraro.android.adman.data.Section;
import ru.pelraro.android.adman.models.BannerStat;
import ru.pelraro.android.adman.models.IconStatus;
import ru.pelraro.android.adman.request.AdLogger;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public class SectionParser {
	
	private SectionParser() {
	}

	/**
	 * Matched as key prefixes, so keys such as "standard_2" or "showcase_games" count as sections
	 * too.
	 */
	private static final String[] sectionTypes = {"standard", "showcase"};
	
	/**
	 * An empty `sectionList` means every supported section is accepted. A JSONException escapes
	 * when `html_wrapper` is not a string or when a matched section's value is not an object.
	 */
	public static void parseSections(JSONObject parentJson, AdConfig sectionsContainer, ArrayList<String> sectionList, Context context) throws JSONException {
		// Removed before `setJson`, so the JSON handed to the container no longer carries the
		// wrapper.
		if (parentJson.has("html_wrapper")) {
			String htmlWrapper = parentJson.getString("html_wrapper");
			sectionsContainer.setHtmlWrapper(htmlWrapper);
			parentJson.remove("html_wrapper");
		}
		
		// Removals made below are applied to this same `parentJson` object after the call.
		sectionsContainer.setJson(parentJson);

		// The key names are read once up front, so removing keys inside the loop does not disturb
		// the iteration.
		final JSONArray names = parentJson.names();
		if (names != null) {
			final int len = names.length();
			int sectionListLen = sectionList.size();
			
			for (int i = 0; i < len; ++i) {
				final String sectionName = names.getString(i);
				
				//check if section type
				
				boolean supported = false;
				for (String sectionType : sectionTypes) {
					// A prefix test: "showcase_x" matches, but "my_standard" does not, because
					// there `indexOf` returns 3.
					if (sectionName.indexOf(sectionType) == 0) {
						supported = true;
						break;
					}
				}
				
				//check if we have this section in list (if list is empty we consider that we have this section)
				if (supported) {
					// Supported keys that are not in a non-empty list are removed from the JSON.
					// Keys that are not section types are left untouched.
					if ((sectionListLen <= 0) || sectionList.contains(sectionName)) {
						
						JSONObject sectionObj = parentJson.getJSONObject(sectionName);
						
						// Stays -1 when "index" is absent or unreadable. An unreadable index is
						// logged with code 40, and the section is still added.
						int index = -1;
						if (sectionObj.has("index")) {
							try {
								index = sectionObj.getInt("index");
							} catch (JSONException e) {
								String errMsg = "Section parse error: "
										+ "invalid index value, section name: " + sectionName;
								AdmanLog.debug(errMsg + " message: " + e.getMessage());
								AdLogger.log(errMsg, SectionParser.class.getName(), 40, e.getClass().getSimpleName(), sectionsContainer.getRequestUrl(), context);
							}
						}
						// The section is registered before its content is parsed and is taken out
						// again below if it ends up with no banners.
						Section section = sectionsContainer.addSection(sectionName, index);
						String requestUrl = sectionsContainer.getRequestUrl();
						
						// parse section settings
						
						if (sectionObj.has("settings")) {
							JSONObject settings = sectionObj.getJSONObject("settings");
							parseSectionSettings(settings, section, requestUrl, context);
						}
						
						//parse banners
						
						if (sectionObj.has("banners")) {
							JSONArray bannersJson = sectionObj.getJSONArray("banners");
							parseBanners(bannersJson, section, requestUrl, context);
						}
						
						//remove section without banners
						if (section.getBannersCount() == 0) {
							sectionsContainer.removeSection(section);
							parentJson.remove(sectionName);
						}
						
					} else {
						parentJson.remove(sectionName);
					}
				}
			}
		}
	}

	/**
	 * `errorField` records the last field attempted, so the outer catch can name it. A failure
	 * stops the remaining settings, while values already set on the section stay.
	 */
	private static void parseSectionSettings(JSONObject settings, Section section, String requestUrl, Context context) { 
		String errorField = null;
		try {
			errorField = "title";
			if (settings.has("title")) {
				section.setTitle(settings.getString("title"));
			}
			
			errorField = "icon";
			if (settings.has("icon")) {
				section.setIcon(settings.getString("icon"));
			}
			
			errorField = "icon_hd";
			if (settings.has("icon_hd")) {
				section.setIconHd(settings.getString("icon_hd"));
			}
			
			errorField = "bubble_icon";
			if (settings.has("bubble_icon")) {
				section.setBubbleIcon(settings.getString("bubble_icon"));
			}
			
			errorField = "bubble_icon_hd";
			if (settings.has("bubble_icon_hd")) {
				section.setBubbleIconHd(settings.getString("bubble_icon_hd"));
			}
			
			errorField = "label_icon";
			if (settings.has("label_icon")) {
				section.setLabelIcon(settings.getString("label_icon"));
			}
			
			errorField = "label_icon_hd";
			if (settings.has("label_icon_hd")) {
				section.setLabelIconHd(settings.getString("label_icon_hd"));
			}
			
			// Each entry has its own try block, so one malformed status skips only itself. Entries
			// without "value" are skipped silently.
			errorField = "icon_status";
			if (settings.has("icon_status")) {
				JSONArray iconStatusArray = settings.getJSONArray("icon_status");
				int iconStatusArrayLen = iconStatusArray.length();
				for (int i = 0; i < iconStatusArrayLen; i++) {
					// Reset for every entry so the log never reports a previous entry's value or
					// field.
					String value = null, field = null;
					try {
						JSONObject iconStatusObj = iconStatusArray.getJSONObject(i);
						field = "value";
						if (iconStatusObj.has("value")) {
							value = iconStatusObj.getString("value");
							IconStatus status = new IconStatus(value);
							field = "icon";
							if (iconStatusObj.has("icon")) {
								status.setIcon(iconStatusObj.getString("icon"));
							}
							field = "icon_hd";
							if (iconStatusObj.has("icon_hd")) {
								status.setIconHd(iconStatusObj.getString("icon_hd"));
							}
							section.addIconStatus(status);
						}
					} catch (JSONException e) {
						// The section id is logged under the label "sectionType".
						String errorMsg = "Icon status parse error"
							+ " sectionType:" + section.getId();
						if (value != null) {
							errorMsg = errorMsg + " value:" + value;
						}
						if (field != null) {
							errorMsg = errorMsg + " field:" + field;
						}
						AdmanLog.debug(errorMsg + " message: " + e.getMessage());
						AdLogger.log(errorMsg, SectionParser.class.getName(), 30, e.getClass().getSimpleName(), requestUrl, context);
					} 
				}
			}
		} catch (JSONException e) {
			String errorMsg = "Section settings parse error"
				+ " sectionType:" + section.getId()
				+ " field:" + errorField;
		
			AdmanLog.debug(errorMsg + " message: " + e.getMessage());
			AdLogger.log(errorMsg, SectionParser.class.getName(), 30, e.getClass().getSimpleName(), requestUrl, context);
		}
	}
	
	/**
	 * Each banner is parsed in its own try block. A JSONException on any field discards that whole
	 * banner, because `addBanner` is reached only after every field has been read. The remaining
	 * banners continue.
	 */
	private static void parseBanners(JSONArray bannersJson, Section section, String requestUrl, Context context) {
		int bannersLen = bannersJson.length();
		for (int j = 0; j < bannersLen; ++j) {
			String errorField = null;
			String bannerID = null;
			try {
				JSONObject bannerObj = bannersJson.getJSONObject(j);
				errorField = "id";
				// "id" wins when present. "bannerID" is consulted only when "id" is absent.
				if (bannerObj.has("id")) {
					bannerID = bannerObj.getString("id");
				} else {
					errorField = "bannerID";
					if (bannerObj.has("bannerID")) {
						bannerID = bannerObj.getString("bannerID");
					}
				}
				// A banner whose id already exists in the section is skipped without a log. Only
				// the no-id case below is reported.
				if ((bannerID != null) && (section.getBanner(bannerID) == null)){
					BannerData banner = new BannerData(bannerID);
					
					errorField = "type";
					if (bannerObj.has("type")) {
						banner.setType(bannerObj.getString("type"));
					}
					
					errorField = "html";
					if (bannerObj.has("html")) {
						banner.setHtml(bannerObj.getString("html"));
					}
	
					errorField = "hasNotification";
					if (bannerObj.has("hasNotification")) {
						banner.setHasNotification(bannerObj.getBoolean("hasNotification"));
					}
	
					errorField = "Banner";
					if (bannerObj.has("Banner")) {
						banner.setBanner(bannerObj.getBoolean("Banner"));
					}
	
					errorField = "bubble_id";
					if (bannerObj.has("bubble_id")) {
						banner.setBubbleId(bannerObj.getString("bubble_id"));
					}
	
					errorField = "bundle_id";
					if (bannerObj.has("bundle_id")) {
						banner.setBundleId(bannerObj.getString("bundle_id"));
					}
	
					errorField = "RequireCategoryHighlight";
					if (bannerObj.has("RequireCategoryHighlight")) {
						banner.setRequireCategoryHighlight(bannerObj.getBoolean("RequireCategoryHighlight"));
					}
	
					errorField = "extern_id";
					if (bannerObj.has("extern_id")) {
						banner.setExternId(bannerObj.getString("extern_id"));
					}
	
					errorField = "icon";
					if (bannerObj.has("icon")) {
						banner.setIcon(bannerObj.getString("icon"));
					}
	
					errorField = "icon_hd";
					if (bannerObj.has("icon_hd")) {
						banner.setIconHd(bannerObj.getString("icon_hd"));
					}
	
					errorField = "icon23x23";
					if (bannerObj.has("icon23x23")) {
						banner.setIcon23x23(bannerObj.getString("icon23x23"));
					}
	
					errorField = "icon46x46";
					if (bannerObj.has("icon46x46")) {
						banner.setIcon46x46(bannerObj.getString("icon46x46"));
					}
	
					errorField = "icon57x57";
					if (bannerObj.has("icon57x57")) {
						banner.setIcon57x57(bannerObj.getString("icon57x57"));
					}
	
					errorField = "icon114x114";
					if (bannerObj.has("icon114x114")) {
						banner.setIcon114x114(bannerObj.getString("icon114x114"));
					}
	
					errorField = "ItemHighlight";
					if (bannerObj.has("ItemHighlight")) {
						banner.setItemHighlight(bannerObj.getBoolean("ItemHighlight"));
					}
					
					errorField = "trackingLink";
					if (bannerObj.has("trackingLink")) {
						banner.setTrackingLink(bannerObj.getString("trackingLink"));
					}
					
					errorField = "finalLink";
					if (bannerObj.has("finalLink")) {
						banner.setFinalLink(bannerObj.getString("finalLink"));
					}
					
					errorField = "Main";
					if (bannerObj.has("Main")) {
						banner.setMain(bannerObj.getBoolean("Main"));
					}
					
					errorField = "mrgs_id";
					if (bannerObj.has("mrgs_id")) {
						// `getInt` throws on a value it cannot read as a number, which drops this
						// banner.
						banner.setMrgsId(bannerObj.getInt("mrgs_id"));
					}
	
					errorField = "width";
					if (bannerObj.has("width")) {
						banner.setWidth(bannerObj.getInt("width"));
					}
	
					errorField = "height";
					if (bannerObj.has("height")) {
						banner.setHeight(bannerObj.getInt("height"));
					}
	
					errorField = "timeout";
					if (bannerObj.has("timeout")) {
						banner.setTimeout(bannerObj.getInt("timeout"));
					}
					
					errorField = "RequireWifi";
					if (bannerObj.has("RequireWifi")) {
						banner.setRequireWifi(bannerObj.getBoolean("RequireWifi"));
					}
					
					errorField = "title";
					if (bannerObj.has("title")) {
						banner.setTitle(bannerObj.getString("title"));
					}
					
					errorField = "description";
					if (bannerObj.has("description")) {
						banner.setDescription(bannerObj.getString("description"));
					}
					
					errorField = "disclaimer";
					if (bannerObj.has("disclaimer")) {
						banner.setDisclaimer(bannerObj.getString("disclaimer"));
					}
					
					errorField = "ageRestrictions";
					if (bannerObj.has("ageRestrictions")) {
						banner.setAgeRestrictions(bannerObj.getString("ageRestrictions"));
					}
					
					errorField = "imageLink";
					if (bannerObj.has("imageLink")) {
						banner.setImageLink(bannerObj.getString("imageLink"));
					}
					
					errorField = "imageWidth";
					if (bannerObj.has("imageWidth")) {
						banner.setImageWidth(bannerObj.getInt("imageWidth"));
					}
					
					errorField = "imageHeight";
					if (bannerObj.has("imageHeight")) {
						banner.setImageHeight(bannerObj.getInt("imageHeight"));
					}
					
					errorField = "labelType";
					if (bannerObj.has("labelType")) {
						banner.setLabelType(bannerObj.getString("labelType"));
					}
					
					errorField = "urlscheme";
					if (bannerObj.has("urlscheme")) {
						banner.setUrlScheme(bannerObj.getString("urlscheme"));
					}
					
					errorField = "status";
					if (bannerObj.has("status")) {
						banner.setStatus(bannerObj.getString("status"));
					}
					
					errorField = "subitem";
					if (bannerObj.has("subitem")) {
						banner.setSubitem(bannerObj.getBoolean("subitem"));
					}
					
					errorField = "statistics";
					// Statistics failures are caught per entry and do not discard the banner.
					if (bannerObj.has("statistics")) {
						JSONArray stats = bannerObj.getJSONArray("statistics");
						int statsLen = stats.length();
						for (int i = 0; i < statsLen; ++i) {
							String statField = null;
							String type = null;
							String url = null;
							try {
								JSONObject statObj = stats.getJSONObject(i);
								// Entries missing either "type" or "url" are ignored without a
								// log.
								if (statObj.has("type") && statObj.has("url")) {
									statField = "type";
									type = statObj.getString("type");
			
									statField = "url";
									url = statObj.getString("url");
			
									BannerStat bannerStat = new BannerStat(type, url);
									banner.addStat(bannerStat);
								}
							} catch (JSONException e) {
								String errorMsg = "Banner stats parse error"
									+ " bannerID:" + banner.getId();
								if (statField != null) {
									errorMsg = errorMsg + " field:" + statField;
								}
								AdmanLog.debug(errorMsg + " message: " + e.getMessage());
								AdLogger.log(errorMsg, SectionParser.class.getName(), 30, e.getClass().getSimpleName(), requestUrl, context);
							} 
						}
					}
					
					// Added only when every field above was read without an exception.
					section.addBanner(banner);
				} else if (bannerID == null) {
					String errorMsg = "Banner parse error: no banner id";
					AdmanLog.debug(errorMsg);
					// Passes null as the exception name because no exception occurred here.
					AdLogger.log(errorMsg, SectionParser.class.getName(), 30, null, requestUrl, context);
				}
			} catch (JSONException e) {
				// `bannerID` and `errorField` give the last id and field reached, for example
				// "bannerID:42 field:width" when width is not numeric.
				String errorMsg = "Banner parse error";
				if (bannerID != null) {
					errorMsg = errorMsg + " bannerID:" + bannerID;
				}
				if (errorField != null) {
					errorMsg = errorMsg + " field:" + errorField;
				}
				AdmanLog.debug(errorMsg + " message: " + e.getMessage());
				AdLogger.log(errorMsg, SectionParser.class.getName(), 30, e.getClass().getSimpleName(), requestUrl, context);
			}
		}
	}
	
	/**
	 * Takes the text before the first dot as the major version. "2.1" gives true, "10.0" gives
	 * false, and "2" with no dot gives false because `indexOf` returns -1. ".5" gives false
	 * because the dot sits at index 0.
	 */
	public static boolean isVersionTwo (JSONObject jResponse) {
		boolean isVersionTwo = false;
		try {
			String jsonVersion = jResponse.getString("version");
			AdmanLog.debug("json version:" + jsonVersion);
			int dotIndex = jsonVersion.indexOf(".");
			if (dotIndex > 0) {
				String versionStr = jsonVersion.substring(0, dotIndex);
				try {
					// `parseInt` does not trim, so " 2.0" throws NumberFormatException and yields
					// false.
					int version = Integer.parseInt(versionStr, 10);
					isVersionTwo = version == 2;
				} catch (NumberFormatException e) {
					// not a number: treated as another version
				}
			}
		} catch (JSONException e) {
			// no version field: treated as another version
		}
		// Stays false on every path except a parsed major version of exactly 2.
		return isVersionTwo;
	}
	
}
