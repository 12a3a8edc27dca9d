/*
 * Serves as the background body for CityAdapter.loadCities. It tries the cache file first,
 * otherwise fetches the city tree over HTTP, parses it into the adapter and rewrites the cache.
 */
package ru.pelraro.mailnews.cities;

import java.util.Arrays;

import ru.pelraro.cache.HttpUtils;
import ru.pelraro.mailnews.Callback;
import ru.pelraro.mailnews.CallbackTask;

/**
 * Load city tree from the cache, or from the server if the cache can't be read.
 */
final class CityTreeLoader extends CallbackTask {
	final CityAdapter adapter;

	CityTreeLoader(CityAdapter adapter, Callback callback) {
		super(callback);
		this.adapter = adapter;
	}
	
	public final void load(Callback callback) {
		try {
			// Null means success. A parse failure sets a message, and any Throwable sets its stack
			// trace as text.
			callback.result = null;
			boolean ok = adapter.loadFromCache();
			if (ok) {
				return;
			}
			String response = HttpUtils.fetchText("http://cities.example/news/v1/getCityTree");
			if (adapter.parseCities(response)) {
				// The saveToCache result is ignored, so a failed write still leaves a null result.
				adapter.saveToCache();
			} else {
				callback.result = "error parse city tree";
			}
		} catch (Throwable e) {
			callback.result = Arrays.toString(e.getStackTrace());
			e.printStackTrace();
		}
	}
}
