/*
 * An AdTask for event URLs whose third constructor argument is always 3; the URL and parameters
 * pass through unchanged.
 */
package ru.pelraro.android.adman.request;

import java.util.Map;

/**
 * An event sent to the ad server (an install, a log line, a statistics URL); it is sent again up to
 * three times after a failure.
 */
public final class EventRequest extends AdTask {

	public EventRequest(final String url, final Map<String, String> params) {
		super(url, params, 3);
	}
}
