/*
 * Opens or creates the widget settings database. On first creation it copies every widget_settings
 * row from an older database file, read through SearchDbHelper, into the new table, then deletes
 * that file. onCreate runs only when the new file is made, so the copy happens at most once. Any
 * exception during the copy is swallowed, leaving whatever rows were inserted before it.
 */
package ru.pelraro.search.storage.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;

import ru.pelraro.search.storage.SearchDbHelper;
import ru.pelraro.search.util.AppContextHolder;
import ru.pelraro.search.util.DebugLog;

public final class WidgetSettingsDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "MailRuBrowser_WidgetSettings";

    public WidgetSettingsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DebugLog.log("WidgetSettingsDbOpenHelper", "onCreate");
        db.execSQL("create table widget_settings ( _id integer primary key autoincrement, w_id integer," +
        			"news integer," +
                	"color TEXT," +
        			"up_time integer)");
        
        // Migrate widget settings from the old shared database, then drop it
        try{
            // Uses the application context from AppContextHolder, not the constructor's;
            // databaseList lists file names in the app's database directory.
            String[] dList = AppContextHolder.appContext.databaseList();
            // The old file is matched by exact name; if it is missing, the new table starts empty.
            if(Arrays.asList(dList).indexOf("MailRuBrowser") != -1){
                SQLiteDatabase res;
                SearchDbHelper helper;

                helper = new SearchDbHelper(AppContextHolder.appContext);
                res = helper.getReadableDatabase();

                Cursor c = res.rawQuery("SELECT * FROM widget_settings;", null);
                while (c.moveToNext()) {
                    ContentValues values = new ContentValues();
                    // _id is not copied, so the new table assigns fresh ids, while w_id, news,
                    // color and up_time carry over.
                    values.put("w_id", c.getInt(c.getColumnIndex("w_id")));
                    values.put("news", c.getInt(c.getColumnIndex("news")));
                    values.put("color", c.getString(c.getColumnIndex("color")));
                    values.put("up_time", c.getInt(c.getColumnIndex("up_time")));
                    db.insert("widget_settings", null, values);
                }
                c.close();
                res.close();
                // Runs only after every row is copied and the cursor and old database are closed.
                // If an exception comes first, the old file stays, and since onCreate still
                // completes, the copy is not tried again.
                AppContextHolder.appContext.deleteDatabase("MailRuBrowser");
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
