/*
 * Keeps a local table of news entries fetched as a JSON array from a feed URL. The constructor
 * decides whether to fetch: forceLoad 1 always loads, 0 loads only when the stored dateUpdateDb is
 * older than timeUpdate, and any other value skips. load fetches the body, and parsNews replaces
 * the table and the stored image files, inserts each entry through set and records the update
 * time. get reads every row back. These methods share the db field, each opening it and closing it
 * again.
 */
package ru.pelraro.search;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;

public class News {
	public final static String TAG = "News";
	
	private Context context;
	private DbOpenHelper dbOpenHelper;
	private SQLiteDatabase db;
	private SharedPreferences appSettings;
	private SharedPreferences.Editor editor;
	private String url = "http://internet.go.pelraro.ru/bfeed";
	private Integer timeUpdate = 2 * 60 * 60 * 1000; // ms (2 hour)
	private Integer timeOutdated = 86400000; // ms (24 hours)
	
	
	public News(Context context, int forceLoad) {
		this.context = context;
		
		dbOpenHelper = new DbOpenHelper(this.context);
		
		appSettings = this.context.getSharedPreferences("ru.pelraro.search", Context.MODE_PRIVATE);
		editor = appSettings.edit();
		
		// Defaults to 0 when never stored, so on the first run now - 0 exceeds 7,200,000 ms and a
		// load happens.
		long dateUpdateDb = appSettings.getLong("dateUpdateDb", 0);
		
		if (forceLoad == 1) {
			// The fetch runs synchronously on the calling thread, inside the constructor.
			load();
		} else if (forceLoad == 0) {
			if ((System.currentTimeMillis() - dateUpdateDb) > timeUpdate) {
				load();
			}
		}
	}

	public void load() {
		DebugLog.log(TAG + ":doInBackground", "Start Update potok");
		
		HttpResponse response;
		try {
			response = HttpTransportManager.fetch(url);
			
			// This branch only logs; readBody then throws NullPointerException on a null
			// response, and that exception is not caught here.
			if (response == null) {
				DebugLog.log(TAG + ":doInBackground", "respons null");
			}

			String jsonStr = HttpTransportManager.readBody(response);

			parsNews(jsonStr);
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void parsNews(String data) {
		DebugLog.log(TAG + ":parsNews", data);
		
		try {
			JSONArray newsItems = new JSONArray(data);
			
			// An empty array keeps the previous entries and images, yet loadFinish still stamps
			// the time, so the next fetch waits another timeUpdate.
			if (newsItems.length() != 0) {
				clearOldNews();
				
				FileSystem.removeAll(context);
			}
			
			db = dbOpenHelper.getReadableDatabase();
			
			for (int i = 0; i < newsItems.length(); i++) {
				String query = newsItems.getJSONObject(i).getString("query_text");
				String title = newsItems.getJSONObject(i).getString("text");
				String image_name = newsItems.getJSONObject(i).getString("image");
				
				// The name returned by FileSystem.save, not the feed's name, is what gets stored.
				image_name = FileSystem.save(context, image_name);
				
				set(query, title, image_name);
			}
			
			db.close();
			
			// Reached only when parsing succeeded. A JSONException skips it, so dateUpdateDb stays
			// old and the next eligible construction retries.
			loadFinish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public void loadFinish() {
		editor.putLong("dateUpdateDb", System.currentTimeMillis());
		editor.commit();
	}
	
	/**
	 * Writes through the db field, so it needs the database that parsNews opens before its loop;
	 * called elsewhere, it uses whatever db last held.
	 */
	public void set(String query, String title, String image_name) {
		ContentValues cv = new ContentValues();
	    cv.put("query", query);
	    cv.put("title", title);
	    cv.put("image_name", image_name);
	    db.insert("news", null, cv);
	}

	/**
	 * Rows come back keyed 0..n-1 in cursor order, each as {query, title, image_name}.
	 */
	public Map<Integer, String[]> get() {
		Map<Integer, String[]> map = new HashMap<Integer, String[]>();
		db = dbOpenHelper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT * FROM news;", null);
		
		Integer i = 0;
		while (c.moveToNext()) {
			String query = c.getString(c.getColumnIndex("query"));
			String title = c.getString(c.getColumnIndex("title"));
			String image_name = c.getString(c.getColumnIndex("image_name"));

			map.put(i, new String[]{query, title, image_name});
			i ++;
		}
		db.close();
		return map;
	}
	
	private void clearOldNews() {
		db = dbOpenHelper.getReadableDatabase();
		db.delete("news", null, null);
		db.close();
	}
}
