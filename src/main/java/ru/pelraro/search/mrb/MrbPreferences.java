/*
 * Holds MRB flags, the utm_term and the unsent-URL list in one private SharedPreferences file used
 * by every class in this package. getInstance creates the single instance lazily and needs
 * AppContextHolder.appContext to be set beforehand. Every put commits synchronously, so the value
 * is on disk before the call returns.
 */
package ru.pelraro.search.mrb;

import android.content.Context;
import android.content.SharedPreferences;

import ru.pelraro.search.util.AppContextHolder;

public final class MrbPreferences {

    private static MrbPreferences instance;

    private SharedPreferences prefs = null;

    private MrbPreferences() {
        prefs = AppContextHolder.appContext.getSharedPreferences("ru.pelraro.mrb", Context.MODE_PRIVATE);
    }

    /**
     * Returns the instance
     */
    public static MrbPreferences getInstance() {
        if (instance == null) {
            instance = new MrbPreferences();
        }
        return instance;
    }

    public final String getString(String key) {
        // The null default lets callers tell a missing key from a stored value.
        return prefs.getString(key, null);
    }

    public final void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public final boolean getBoolean(String key, boolean d) {
        return prefs.getBoolean(key, d);
    }

    public final void putBoolean(String key, boolean val) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public final void setUtmTerm(String value) {
        putString("utm_term", value);
    }
    public final boolean isPartnerUploaded() {
        // Stays false until the partner flow finishes or is skipped.
        return getBoolean("uploaded_partner", false);
    }

    public final void setPartnerUploaded(Boolean uploaded) {
        putBoolean("uploaded_partner",  uploaded);
    }
}
