/*
 * Wraps one private SharedPreferences file, "settings_file", in static getters and setters keyed
 * by the PREFS_ constants. Every call reopens the file by name, and every setter commits
 * synchronously before it returns. Missing keys give fixed defaults: -1 for ints, null for strings
 * and the caller's value for booleans. getFirstOrigin stores the build_id resource the first time
 * it is asked and returns that stored value afterwards. getCurrentOrigin always reads the resource
 * of the running build.
 */
package ru.pelraro.portalwidget.storage;

import android.content.Context;
import android.content.SharedPreferences;

import ru.pelraro.widget.R;

public abstract class SharedPrefStorageTools
{

    public static final String PREFS_FILE_NAME = "settings_file";
    public static final String PREFS_APPIUM_SERVER_UID = "uid";
    public static final String PREFS_APPIUM_PUSH_SUBSCRIBTION_SUCCESS = "push_subscribe_success";
    public static final String PREFS_DEVICE_ID = "device_id";
    public static final String PREFS_ORIGIN_FIRST = "origin_first";
    public static final String PREFS_APPOFTHEDAY_ID = "appoftheday_id";
    public static final String PREFS_UUID = "uuid";

    public static final void setString(Context context, String key, String value)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the calling thread, so the value is persisted by
        // the time setString returns.
        editor.commit();
    }

    public static final void setBoolean(Context context, String key, boolean value)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    public static final void setInt(Context context, String key, int value)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static final int getInt(Context context, String key)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // A missing key gives -1, so a stored -1 cannot be told apart from an absent value.
        return settings.getInt(key, -1);
    }

    public static final boolean getBoolean(Context context, String key, boolean defValue)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    public static final String getString(Context context, String key)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
        // A missing key gives null, and getFirstOrigin relies on that to detect its first call.
        return settings.getString(key, null);
    }

    public static final String getCurrentOrigin(Context context)
    {
        return context.getString(R.string.build_id);
    }

    public static final String getFirstOrigin(Context context)
    {
        String origin = getString(context, PREFS_ORIGIN_FIRST);
        // Only the first call stores build_id. Later calls return that saved value even if the
        // resource has changed since.
        if (origin == null)
        {
            origin = context.getString(R.string.build_id);
            setString(context, PREFS_ORIGIN_FIRST, origin);
        }
        return origin;
    }

}
