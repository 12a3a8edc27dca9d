/*
 * Opens a named SQLite database at schema version 1 through the platform's open helper; both
 * lifecycle callbacks only write a log entry, so this class creates and migrates no tables.
 */
package ru.pelraro.search.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.pelraro.search.util.DebugLog;

@Deprecated
public final class SearchDbHelper extends SQLiteOpenHelper
{
    public SearchDbHelper(Context context)
    {
        super(context, "MailRuBrowser", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {

        DebugLog.log("DbOpenHelper", "onCreate");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

        DebugLog.log("DbOpenHelper", "onUpgrade");
    }
}
