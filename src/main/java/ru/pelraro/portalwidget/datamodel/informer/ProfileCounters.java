/*
 * Holds the unread count of each service and round-trips it through Gson as JSON text, so the
 * cache stores and restores it as a string.
 */
package ru.pelraro.portalwidget.datamodel.informer;

import com.google.gson.Gson;

/**
 * Unread counters of the account's services. It is kept in the cache as its JSON text.
 */
public class ProfileCounters {
	/**
	 * The field and its class share the name Counters, and the JSON keys follow these exact
	 * capitalised names.
	 */
	public Counters Counters;

	public static class Counters {
		public int Mail;
		public int My;
		public int Games;
		public int Agent;
	}

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	public static ProfileCounters fromString(final String json) {
		return new Gson().fromJson(json, ProfileCounters.class);
	}
}
