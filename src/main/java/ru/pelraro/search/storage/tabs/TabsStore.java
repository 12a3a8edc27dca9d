/*
 * Persists an ordered map of tabs keyed by UUID and restores it in the same order. Saving takes
 * two calls. clearTabs deletes all rows and leaves the writable handle in the database field.
 * saveTabs then inserts every entry through that handle and closes it. loadTabs opens its own
 * handle, reads the rows ordered by sort, and closes it.
 */
package ru.pelraro.search.storage.tabs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import ru.pelraro.search.tabs.TabInfo;
import ru.pelraro.search.util.DebugLog;

public final class TabsStore {
	
	private Context context;
	private TabsDbHelper helper;
	private SQLiteDatabase database;
	
	public TabsStore(Context context) {
		this.context = context;
		this.helper = new TabsDbHelper(this.context);
	}
	
	// Writes into the database left open by clearTabs()
	public void saveTabs(LinkedHashMap<UUID, TabInfo> map) {
		// sort counts up from 0 in the LinkedHashMap's iteration order, which is what loadTabs
		// restores; three tabs get 0, 1 and 2.
		int sort = 0;
		for (Map.Entry<UUID, TabInfo> tabData : map.entrySet()) {
			UUID uuid = tabData.getKey();
			TabInfo tabInfo = tabData.getValue();
			
			ContentValues values = new ContentValues();
			values.put("uuid_mostsigbits", uuid.getMostSignificantBits());
			values.put("uuid_leastsigbits", uuid.getLeastSignificantBits());
			Parcel parcel = Parcel.obtain();
			parcel.writeParcelable(tabInfo, 0);
			byte[] data = parcel.marshall();
			// The bytes are taken from the parcel before recycle returns it to the pool.
			parcel.recycle();
			values.put("data", data);
			values.put("sort", sort);
			
			database.insert("tabs", null, values);
			DebugLog.log("Tabs:db", "put: " + uuid + " | " + tabInfo.getUrl());
			
			sort++;
		}
		database.close();
	}

	public LinkedHashMap<UUID, TabInfo> loadTabs() {
		LinkedHashMap<UUID, TabInfo> res = new LinkedHashMap<UUID, TabInfo>();
		this.database = helper.getReadableDatabase();
		Cursor c = database.rawQuery("SELECT * FROM tabs ORDER BY sort;", null);
		
		while (c.moveToNext()) {
			// A row that throws while decoding is skipped by the catch, so one bad row does not
			// stop the rest from loading.
			try {
				Long mb = c.getLong(c.getColumnIndex("uuid_mostsigbits"));
				Long lb = c.getLong(c.getColumnIndex("uuid_leastsigbits"));
				UUID uuid = new UUID(mb, lb);
				TabInfo tabInfo = (TabInfo) TabInfo.fromBytes(c.getBlob(c.getColumnIndex("data")));
				// A null decode result is left out of the map.
				if(tabInfo != null) {
					res.put(uuid, tabInfo);
				}
				DebugLog.log("Tabs:db", "get: " + uuid + " | " + tabInfo.getUrl());
				
			}catch(Throwable t) {
				
			}
		}
		c.close();
		database.close();
		return res;
	}
	
	/**
	 * Deletes every row but leaves the handle open so that saveTabs, called next, can write
	 * through it and close it.
	 */
	public void clearTabs() {
		this.database = helper.getWritableDatabase();
		database.delete("tabs", null, null);
		DebugLog.log("Tabs:db", "cleared");
	}
	
}
