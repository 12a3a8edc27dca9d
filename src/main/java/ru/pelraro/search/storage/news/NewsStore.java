/*
 * Keeps a local copy of a JSON news feed in the news table and returns it as NewsItem objects.
 * Constructing a NewsStore may download the feed right away on the calling thread. For each entry
 * it saves the image through NewsImageCache and inserts a row, then records the update time in
 * SearchPrefs. getNews later reads every stored row back, opening and closing the database within
 * the call.
 */
package ru.pelraro.search.storage.news;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;

import ru.pelraro.search.HttpTransportManager;
import ru.pelraro.search.storage.SearchPrefs;
import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.util.NewsImageCache;

public final class NewsStore {
	
	private Context context;
	private NewsDbHelper helper;
	private SQLiteDatabase database;
	/**
	 * Milliseconds: 7200000 is two hours, the age past which type 0 refreshes.
	 */
	private Integer maxAge = 7200000;
	
	/**
	 * Type 1 always fetches. Type 0 fetches only when the time saved in SearchPrefs is older than
	 * maxAge, and any other type fetches nothing. For example, with the last update three hours
	 * ago, 10800000 > 7200000, so type 0 fetches.
	 */
	public NewsStore(Context context, int type) { // type 0 - update old, 1 - force update
		this.context = context;
		this.helper = new NewsDbHelper(this.context);
		
		long dateUpdate = SearchPrefs.getInstance().getDateUpdateDb();
		
		if(type == 1) {
			fetchNews();
		} else if(type == 0){
			if(
				(System.currentTimeMillis() - dateUpdate) > maxAge
			){
				fetchNews();
			}
		}
	}
	
	private void fetchNews() {
		DebugLog.log("NewsTable:doInBackground", "Start Update thread");
		
		try {
			HttpResponse res = HttpTransportManager.fetch("http://newsfeed.example/bfeed");
			if(res == null) {
				DebugLog.log("NewsTable:doInBackground", "response null");
			}
			String result = HttpTransportManager.readBody(res);
			DebugLog.log("NewsTable:parseNews", result);
			
			JSONArray jArray;
			try {
				jArray = new JSONArray(result);
				
				// Old rows and images are dropped only for a non-empty feed. An empty array keeps
				// them, yet the update time below is still stamped.
				if(jArray.length() != 0) {
					try {
						this.database = helper.getWritableDatabase();
						database.delete("news", null, null);
					}catch(Throwable t) {
						
					}
					NewsImageCache.clearImages(context);
				}
				
				this.database = helper.getReadableDatabase();
				
				for(int i = 0; i< jArray.length(); i++) {
					String query = jArray.getJSONObject(i).getString("query_text");
					String text = jArray.getJSONObject(i).getString("text");
					// Each element must have query_text, text and image strings. A missing key
					// throws JSONException, which ends the loop and skips the close and the
					// timestamp, keeping the rows already inserted.
					String imageName = NewsImageCache.saveImage(context, jArray.getJSONObject(i).getString("image"));

					ContentValues values = new ContentValues();
					values.put("query", query);
					values.put("title", text);
					values.put("image_name", imageName);

					database.insert("news", null, values);
				}
				database.close();
				// Stamped only after the loop ends, so after a parse failure the old time remains
				// and type 0 tries again on the next construction.
				SearchPrefs.getInstance().setDateUpdateDb(System.currentTimeMillis());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * There is no ORDER BY, so rows come in the order SQLite returns them. Each NewsItem receives
	 * this store, and an empty table gives an empty list.
	 */
	public List<NewsItem> getNews() {
		List<NewsItem> res = new ArrayList<NewsItem>();
		
		this.database = helper.getReadableDatabase();
		Cursor c = database.rawQuery("SELECT * FROM news;", null);
		
		while (c.moveToNext()) {
			String query = c.getString(c.getColumnIndex("query"));
			String title = c.getString(c.getColumnIndex("title"));
			String imageName = c.getString(c.getColumnIndex("image_name"));
			res.add(new NewsItem(this, query, title, imageName));
		}
		c.close();
		database.close();
		return res;
	}
}
