/*
 * A map of parameters that fill merges into a request's map; keys already in the target map are
 * overwritten.
 */
package ru.pelraro.android.adman.params;

import java.util.HashMap;
import java.util.Map;

/**
 * Extra parameters that go with every request to the ad server.
 */
public final class ExtraParams {

	private final HashMap<String, String> params = new HashMap<String, String>();

	/** Copies the extra parameters into a request's parameters. */
	public void fill(final Map<String, String> into) {
		into.putAll(params);
	}
}
