/*
 * Opens or creates the SQLite database for news entries, each row holding a query text, a title
 * and an image file name under an autoincrement id.
 */
package ru.pelraro.search.storage.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.pelraro.search.util.DebugLog;

public final class NewsDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "MailRuBrowser_News";

    public NewsDbHelper(Context context) {
        // With version 1 and an empty onUpgrade, a schema change only reaches new installs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DebugLog.log("NewsDbOpenHelper", "onCreate");
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, so ids keep rising after
        // each table clear.
        db.execSQL("create table news ( _id integer primary key autoincrement, query TEXT," +
        			"title TEXT," +
                	"image_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
