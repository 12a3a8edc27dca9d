/*
 * Opens or creates the SQLite database that maps an integer hash to a color integer, making the
 * colors table the first time the file is created.
 */
package ru.pelraro.search.storage.colors;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.pelraro.search.util.DebugLog;

public final class ColorsDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "MailRuBrowser_Colors";

    public ColorsDbHelper(Context context) {
        // Version 1 goes to the platform helper, and onUpgrade has no body, so raising
        // DATABASE_VERSION would bump the version without changing the schema.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DebugLog.log("ColorsDbOpenHelper", "onCreate");
        // hash is the primary key, so SQLite allows at most one color per hash.
        db.execSQL("create table colors ( hash integer primary key," +
                "color integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
