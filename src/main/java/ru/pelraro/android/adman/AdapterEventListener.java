/*
 * Turns the response of an AdmanAdapter's banner request into an AdConfig and reports the result
 * to the adapter's AdLoadListener, reading and writing the adapter's package-private fields. Only
 * the task still held in request is handled. On success it clears request, may rewrite an HTML
 * body into JSON, and then parses the sections. On failure it resends the task before giving up.
 */
package ru.pelraro.android.adman;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.android.adman.data.AdConfig;
import ru.pelraro.android.adman.parser.SectionParser;
import ru.pelraro.android.adman.request.AdLogger;
import ru.pelraro.android.adman.request.AdTask;
import ru.pelraro.android.adman.request.RequestCallback;

final class AdapterEventListener implements RequestCallback {

	final AdmanAdapter adapter;
	
	AdapterEventListener(AdmanAdapter a) {
		adapter = a;
	}
	
	@Override
	public void onComplete(AdTask task) {
		AdmanAdapter self = adapter;
		// Completions from a task the adapter has already replaced or dropped are ignored, so a
		// stale response never touches banners.
		if (task == self.request) {
			if (task.isSucceeded()) {
				task.setListener(null);
				String requestBody = self.request.getBody();
				String requestUrl = self.request.getRequestUrl();
				// Clearing request lets loadBanners start a new one; the body and URL are read
				// first because they are needed afterwards.
				self.request = null;
				if (requestBody != null) requestBody = requestBody.trim();
				if (requestBody != null && !requestBody.equals("")) {
					
					final String HTML_MARK = "<!doctype html>";
					final String BANNERS_MARK = "bannersJSON:";
					final String ENDMARK = "};";
					final String INNER_MARK = "</script>";
					
					// HTML page with embedded banners JSON: cut the JSON out and keep the rest as html_wrapper
					if (requestBody.indexOf(HTML_MARK) == 0) {
						int markPos = requestBody.indexOf(BANNERS_MARK);
						if (markPos >= 0) {
							int startPos = markPos + BANNERS_MARK.length();
							int jsonPos = requestBody.indexOf("{", startPos);
							if (jsonPos >= startPos) {
								int endPos = requestBody.indexOf(ENDMARK, jsonPos);
								if (endPos >= jsonPos + 1) {
									int innerPos = requestBody.indexOf(INNER_MARK, endPos);
									if (innerPos >= endPos) {
										// The wrapper keeps the page through "bannersJSON:", puts
										// '' }; where the JSON was, and continues from
										// "</script>". Double quotes become single ones so the
										// wrapper can sit inside a JSON string.
										String html_wrapper = requestBody.substring(0, startPos) + "''" + "}" + ";" + requestBody.substring(innerPos);
										html_wrapper = html_wrapper.replace("\"", "'");
										String jsonText = html_wrapper;
										// The new body opens with the html_wrapper key and
										// continues with the text strictly between the first "{"
										// after the mark and the next "};". If any mark is
										// missing, the body is parsed as it came.
										jsonText = "{" + "\"html_wrapper\":" + "\"" + jsonText + "\"" + "," + requestBody.substring(jsonPos + 1, endPos);
										requestBody = jsonText;
									}									
								}
							}
						}
					}
					
					JSONObject data = null;
					AdmanLog.debug("Converting to JSON...");
					try {
						data = new JSONObject(requestBody);
						AdmanLog.debug("done");
						
						if (SectionParser.isVersionTwo(data)) {
							self.banners = new AdConfig(self.config.getSessionTimeout());
							self.banners.setRequestUrl(requestUrl);
							AdmanLog.debug("parse json");
							try {
								SectionParser.parseSections(data, self.banners, self.config.getFormats(), self.context);
								AdmanLog.debug("json parsed successfully");
								if (self.listener != null) {
									self.listener.onAdLoaded();
								}
							} catch (JSONException e) {
								AdmanLog.debug("parse json error. message: " + e.getMessage());
								// The URL is read from banners here because banners is cleared on
								// the next step.
								AdLogger.log("Parse error", self.getClass().getName(), 40, e.getClass().getSimpleName(), 
										self.banners.getRequestUrl(), self.context);
								self.banners = null;
								if (self.listener != null) {
									self.listener.onAdFailed();
								}		
							}
							
						} else {
							AdmanLog.debug("invalid json version");
							if (self.listener != null) {
								self.listener.onAdFailed();
							}
						}
					} catch (final Exception e) {
						AdmanLog.debug(e.getMessage());
						AdLogger.log("Convert to JSON error", self.getClass().getName(), 40, e.getClass().getSimpleName(), 
								requestUrl, self.context);
						if (self.listener != null) {
							self.listener.onAdFailed();
						}
					}
				} else {
					AdmanLog.debug("data is empty");
					if (self.listener != null) {
						self.listener.onAdFailed();
					}
				}				
			} else {
				// While the task reports fewer than two failures, it is sent again with this
				// listener still attached. After that, the request is dropped and the listener is
				// told it failed.
				if (task.getFailCount() < 2) {
					AdLogger.send(task, self.context);
				} else {
					task.setListener(null);
					self.request = null;
					if (self.listener != null) {
						self.listener.onAdFailed();
					}
				}
			}
		}
	}
	
}
