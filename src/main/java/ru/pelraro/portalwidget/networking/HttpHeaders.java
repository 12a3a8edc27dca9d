/*
 * Maps header names to ordered lists of values, so one name can carry several values, and copies
 * them to and from HttpURLConnection. add, get and getFirst lowercase the name with
 * Locale.ENGLISH, which makes lookups case-insensitive for names stored through add.
 */
package ru.pelraro.portalwidget.networking;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HttpHeaders {

	private HashMap<String, List<String>> mHeaders;

	public HttpHeaders() {

		super();
		mHeaders = new HashMap<String, List<String>>();
	}

	public void add(String name, String value) {

		// Locale.ENGLISH keeps lowercasing stable under locales with special case rules, such as
		// the Turkish dotted and dotless I.
		name = name.toLowerCase(Locale.ENGLISH);
		List<String> values = mHeaders.get(name);
		if ((values) != null)
			values.add(value);
		else {
			List<String> values2 = new ArrayList<String>();
			values2.add(value);
			mHeaders.put(name, values2);
		}
	}

	public void set(String name, String value) {

		List<String> values = new ArrayList<String>();
		values.add(value);
		mHeaders.put(name, values);
	}

	public List<String> get(String name) {

		name = name.toLowerCase(Locale.ENGLISH);

		return mHeaders.get(name);
	}

	public String getFirst(String name) {

		name = name.toLowerCase(Locale.ENGLISH);
		String result = null;
		List<String> values = mHeaders.get(name);
		// Returns null for an absent name; every stored list holds at least one value, because
		// each list is created with one entry.
		if ((values) != null)
			result = values.get(0);

		return result;
	}

	public final static void setHeadersToHttpUrlConnection(HttpURLConnection urlConnection, HttpHeaders headers) {

		if (headers == null || urlConnection == null)
			return;

		Set<String> names = headers.mHeaders.keySet();

		for (String name : names) {

			List<String> data = headers.mHeaders.get(name);

			if (data != null) {

				for (String value : data) {
					// addRequestProperty adds each value instead of replacing the previous one, as
					// setRequestProperty would.
					urlConnection.addRequestProperty(name, value);
				}
			}
		}
	}

	public final static HttpHeaders getHeadersFromHttpUrlConnnection(HttpURLConnection urlConnection) {

		HttpHeaders headers = new HttpHeaders();

		Map<String, List<String>> data = urlConnection.getHeaderFields();

		Set<String> headersIds = data.keySet();

		for (String headerId : headersIds) {
			// HttpURLConnection reports the status line under a null key, and that key is skipped
			// here.
			if (headerId != null) {
				List<String> values = data.get(headerId);
				for (String value : values) {
					headers.add(headerId, value);
				}
			}
		}

		return headers;
	}

	@Override
	public String toString() {

		String result = "null";

		if (mHeaders != null) {

			StringBuffer buffer = new StringBuffer();
			Set<String> headersIds = mHeaders.keySet();

			for (String headerId : headersIds) {
				List<String> data = mHeaders.get(headerId);
				if (data != null) {
					for (String value : data) {
						// Each value becomes "  name : value", with no line break between entries.
						buffer.append("  " + headerId + " : " + value);
					}
				}
			}

			result = buffer.toString();
		}

		return result;
	}
}
