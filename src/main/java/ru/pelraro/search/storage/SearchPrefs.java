/*
 * Keeps a device id, referer, bid, first-search flag and database update time in one private
 * SharedPreferences file, reached through a lazily created single instance. String setters,
 * clearFlag and setDateUpdateDb each open, fill and commit their own editor. putLong and putInt
 * instead write into a shared editor that beginEdit creates and commitEdit commits and discards.
 * Getters return null, 0 or true for absent keys.
 */
package ru.pelraro.search.storage;

import android.content.Context;
import android.content.SharedPreferences;

import ru.pelraro.search.util.AppContextHolder;

public final class SearchPrefs
{

    private static SearchPrefs instance;
    private SharedPreferences prefs;
    /**
     * This is null except between beginEdit and commitEdit. putLong, putInt and commitEdit
     * dereference it, so calling them outside that window throws NullPointerException.
     */
    private SharedPreferences.Editor editor;

    private SearchPrefs()
    {

        // AppContextHolder.appContext must already hold a context when getInstance first runs.
        prefs = AppContextHolder.appContext.getSharedPreferences("ru.pelraro.search", Context.MODE_PRIVATE);
    }

    public static SearchPrefs getInstance()
    {

        if (instance == null)
        {
            instance = new SearchPrefs();
        }
        return instance;
    }

    // putLong and putInt write into this shared editor, so they must be wrapped by beginEdit/commitEdit
    public final void beginEdit()
    {

        editor = prefs.edit();
    }

    public final void commitEdit()
    {

        editor.commit();
        editor = null;
    }

    private String getString(final String key)
    {

        return prefs.getString(key, null);
    }

    private void putString(final String key, final String value)
    {

        final SharedPreferences.Editor editor = prefs.edit();

        editor.putString(key, value);

        editor.commit();
    }

    /**
     * This writes false instead of removing the key, so a getBoolean default of true, as
     * isFirstSearch uses, stops applying.
     */
    public final void clearFlag(final String key)
    {

        final SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(key, false);

        editor.commit();
    }

    public final long getLong(final String key)
    {

        return prefs.getLong(key, 0);
    }

    public final void putLong(final String key, final long value)
    {

        editor.putLong(key, value);
    }

    public final int getInt(final String key)
    {

        return prefs.getInt(key, 0);
    }

    public final void putInt(final String key, final int value)
    {

        editor.putInt(key, value);
    }

    public final String getDeviceId()
    {

        return getString("deviceId");
    }

    public final void setDeviceId(final String deviceId)
    {

        putString("deviceId", deviceId);
    }

    public final String getReferer()
    {

        return getString("referer");
    }

    public final void setReferer(final String referer)
    {

        putString("referer", referer);
    }

    public final String getBid()
    {

        return getString("bid");
    }

    public final void setBid(final String bid)
    {

        putString("bid", bid);
    }

    public final boolean isFirstSearch()
    {

        return prefs.getBoolean("firstSearch_v.1", true);
    }

    public final void markFirstSearchDone()
    {

        clearFlag("firstSearch_v.1");
    }

    public final long getDateUpdateDb()
    {

        return getLong("dateUpdateDb_v.1");
    }

    public final void setDateUpdateDb(final long date)
    {

        // This uses its own editor and commits at once, so unlike putLong it needs no
        // beginEdit/commitEdit around it. getDateUpdateDb returns 0 until this is called.
        final SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("dateUpdateDb_v.1", date);

        editor.commit();
    }
}
