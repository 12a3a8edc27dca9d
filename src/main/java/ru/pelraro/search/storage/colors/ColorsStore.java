/*
 * Saves and reads one color per URL hash through ColorsDbHelper. Each method opens the database,
 * does a single insert or query, and closes it again, so no connection is kept between calls. The
 * database field only holds the handle for the length of one call.
 */
package ru.pelraro.search.storage.colors;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ru.pelraro.search.util.DebugLog;

public final class ColorsStore {
	
	private Context context;
	private ColorsDbHelper helper;
	private SQLiteDatabase database;
	
	public ColorsStore(Context context) {
		this.context = context;
		this.helper = new ColorsDbHelper(this.context);
	}
	
	/**
	 * Because hash is the primary key, inserting an existing hash fails: SQLiteDatabase.insert
	 * returns -1 instead of throwing, and the earlier color stays.
	 */
	public void saveColor(int urlHash, int color) {
		this.database = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("hash", urlHash);
		values.put("color", color);
		database.insert("colors", null, values);
		DebugLog.log("Colors:db", "put: " + urlHash + " | " + color);
		database.close();
	}

	/**
	 * Returns null when no row matches, so getColor(42) with nothing stored for 42 gives null. The
	 * query is limited to one row.
	 */
	public Integer getColor(int urlHash) {
		Integer color = null;
		this.database = helper.getReadableDatabase();
		Cursor c = database.query("colors", null, "hash=?",
	              new String[] { String.valueOf(urlHash) }, null, null, null, "1");
		if (c.moveToNext()) {
			color = c.getInt(c.getColumnIndex("color"));
			DebugLog.log("Colors:db", "get: " + urlHash + " | " + color);
		}
		c.close();
		database.close();
		return color;
	}
	
	
}
