/*
 * Collects form fields in a HashMap and renders them as a single name=value&name=value string, and
 * as bytes for a request body.
 */
package ru.pelraro.portalwidget.networking;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;

/**
 * Names and values are URL-encoded as UTF-8 before they go out.
 */
public class HttpPostRequestFormData {

	/**
	 * A repeated name keeps only its last value, and the output order follows HashMap iteration
	 * rather than the order of calls.
	 */
	private HashMap<String, String> mPairs = new HashMap<String, String>();

	public void set(String name, String value) {

		mPairs.put(name, value);
	}

	public void set(String name, int value) {

		mPairs.put(name, String.valueOf(value));
	}

	@Override
	public String toString() {

		StringBuffer buffer = new StringBuffer();

		Set<String> names = mPairs.keySet();

		int pairsCount = mPairs.size();
		int pairsTotal = 0;

		for (String name : names) {

			String value = mPairs.get(name);

			// String.valueOf turns a null value into "null"; set("q", "a b") renders as "q=a+b".
			buffer.append(encode(name)).append("=").append(encode(String.valueOf(value)));
			pairsTotal ++;

			// The counter puts "&" between pairs but not after the last one.
			if (pairsTotal < pairsCount)
				buffer.append("&");
		}
		
		return buffer.toString();
	}
	
	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public byte []getBytes() {
		
		// URLEncoder output is ASCII, so the default charset yields the same bytes whichever it
		// is.
		return toString().getBytes();
	}
}
