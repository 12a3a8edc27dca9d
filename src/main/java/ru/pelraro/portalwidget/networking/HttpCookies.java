/*
 * Converts between a cookie map and HTTP headers. One method joins the map entries into a single
 * Cookie request header, and the other parses Set-Cookie response headers back into a
 * name-to-value map.
 */
package ru.pelraro.portalwidget.networking;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class HttpCookies {

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// set a cookies to request headers
	//
	// all pairs are joined into a single "; " delimited Cookie header value
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	public final static void setHttpCookiesToClientHeaders(HttpHeaders headers, HashMap<String, String> cookies) {

		// Iteration follows HashMap order, not insertion order, so {a=1, b=2} may yield "a=1; b=2"
		// or "b=2; a=1".
		String value = "";
		Set<String> keys = cookies.keySet();
		for (String key : keys) {
			String valueCurrent = cookies.get(key);
			if (value.length() == 0)
				value = new StringBuilder().append(value).append(key).append("=").append(valueCurrent).toString();
			else
				value = new StringBuilder().append(value).append("; ").append(key).append("=").append(valueCurrent).toString();
		}
		// An empty map adds no Cookie header at all.
		if (value.length() > 0)
			headers.add("Cookie", value);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// get a cookies from http headers response
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	public final static HashMap<String, String> getHtpSetCookies(HttpHeaders headers) {

		HashMap<String, String> result = new HashMap<String, String>();
		// Matches Set-Cookie in any case, because HttpHeaders lowercases names in both add and
		// get.
		List<String> cokiesList = headers.get("set-cookie");

		if (cokiesList != null) {

			for (String cookie : cokiesList) {
				int eqPos = cookie.indexOf('=');
				// Entries with no '=' or with a leading '=' are skipped; "sid=abc; Path=/" yields
				// sid → abc, and everything after the first ';' is dropped.
				if (eqPos > 0) {
					String name = cookie.substring(0, eqPos);
					int semicolonPos = cookie.indexOf(';');
					String value;
					if (semicolonPos < 0) {
						value = cookie.substring(eqPos + 1);
					} else {
						value = cookie.substring(eqPos + 1, semicolonPos);
					}
					// A later cookie with the same name replaces an earlier one.
					result.put(name, value);
				}
			}
		}

		return result;
	}
}
