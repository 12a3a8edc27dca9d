/*
 * Holds one informer reply and round-trips it through Gson as JSON text: toString serialises the
 * whole object and fromString rebuilds it from that text.
 */
package ru.pelraro.portalwidget.datamodel.informer;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The informer the server sends for one city: weather, currency rates and hot news. It is kept in
 * the cache as its JSON text.
 */
public class Informer {
	public InformerData informerData;

	/**
	 * The lists start empty, so a newly built object serialises with empty arrays rather than
	 * nulls.
	 */
	public static class InformerData {
		public ArrayList<Weather> weather = new ArrayList<Weather>();
		public ArrayList<Currency> currencie = new ArrayList<Currency>();
		public ArrayList<HotNews> hotNews = new ArrayList<HotNews>();
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * Gson throws its syntax exception when the text is not valid JSON for this shape.
	 */
	public static Informer fromString(final String json) {
		return new Gson().fromJson(json, Informer.class);
	}
}
