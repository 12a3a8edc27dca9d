/*
 * Opens or creates the SQLite database for saved tabs; each row holds a UUID split into two 64-bit
 * halves, the tab serialized as a blob, and a sort position.
 */
package ru.pelraro.search.storage.tabs;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ru.pelraro.search.util.DebugLog;

public final class TabsDbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "MailRuBrowser_Tabs";

    public TabsDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DebugLog.log("TabsDbOpenHelper", "onCreate");
        // There is no primary key, so duplicate UUID rows can coexist; LONG and BLOB only set
        // SQLite column affinity.
        db.execSQL("create table tabs ( uuid_mostsigbits LONG," +
        			"uuid_leastsigbits LONG," +
                	"data BLOB, " +
                	"sort INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
