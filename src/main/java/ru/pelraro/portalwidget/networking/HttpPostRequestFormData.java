package ru.pelraro.portalwidget.networking;

import java.util.HashMap;
import java.util.Set;

/**
 * Names and values go out as they are, with no URL encoding, so '&' or '=' inside them will
 * corrupt the form.
 */
public class HttpPostRequestFormData {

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

			buffer.append(name).append("=").append(value);
			pairsTotal ++;

			// Puts '&' between pairs only, never after the last; for example "a=1&b=2".
			if (pairsTotal < pairsCount)
				buffer.append("&");
		}
		
		return buffer.toString();
	}
	
	public byte []getBytes() {
		
		// Uses the platform default charset.
		return toString().getBytes();
	}
}
