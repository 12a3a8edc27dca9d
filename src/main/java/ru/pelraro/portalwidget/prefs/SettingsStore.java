/*
 * Static helpers over one private SharedPreferences file, settings_file, for reading strings and
 * for writing strings, ints and booleans; each write commits synchronously before returning.
 * getBuildId uses this store to pin the first build id ever seen.
 */
package ru.pelraro.portalwidget.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import ru.pelraro.widget.R;

/**
 * Сохранялка настроечных значений.
 */
public abstract class SettingsStore {
	public final static String getSetting(final Context context, final String name) {
		SharedPreferences pref = context.getSharedPreferences("settings_file",
				Context.MODE_PRIVATE);
		// Returns null when the key is absent; reading a key stored by putInt or putBoolean this
		// way throws ClassCastException.
		return pref.getString(name, null);
	}

	public final static void putString(final Context context,
			final String name, final String value) {
		SharedPreferences pref = context.getSharedPreferences("settings_file",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putString(name, value);
		editor.commit();
	}

	public final static void putInt(final Context context,
			final String name, final int value) {
		SharedPreferences pref = context.getSharedPreferences("settings_file",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putInt(name, value);
		editor.commit();
	}
	
	public final static void putBoolean(final Context context, final String name,
			final boolean value) {
		SharedPreferences pref = context.getSharedPreferences("settings_file",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}
	
	
	/**
	 * On the first call, the bundled build_id resource is saved under origin_first, and later
	 * calls return that saved value. So after an update that ships a new build_id, the original
	 * one is still reported.
	 */
	public final static String getBuildId(final Context context){
		   String buildId = getSetting(context, "origin_first");
		   if (buildId == null){
			   buildId = context.getString(R.string.build_id);
			   putString(context, "origin_first", buildId);
		   }

		   return buildId;
	}
	
	
}
