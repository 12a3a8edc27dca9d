/*
 * An AdTask whose failure maximum is 0. After one failure its count is 1, and since 1 <= 0 is
 * false, AdLogger.execute never queues it again.
 */
package ru.pelraro.android.adman.request;

import java.util.HashMap;

/**
 * The request for a section's banners. It is not sent again by the queue after a failure: the
 * adapter decides itself whether to try again.
 */
public final class AdFetchRequest extends AdTask {

	public AdFetchRequest(final String url, final HashMap<String, String> body) {
		super(url, body, 0);
	}
}
