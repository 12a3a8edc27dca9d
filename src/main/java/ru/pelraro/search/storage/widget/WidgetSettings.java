/*
 * Holds the news flag, color string and update time for one widget id, backed by one row of
 * widget_settings. If no row exists yet, the constructor writes the defaults at once, so each
 * instance has a row. Each setter changes its field and writes the whole row back. deleteSettings
 * removes the row.
 */
package ru.pelraro.search.storage.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class WidgetSettings {
	
	private Integer widgetId;
	
	/**
	 * Defaults apply until a row is loaded; upTime has no setter, so it only changes through
	 * loading.
	 */
	private Integer news = 0;
	private String color = "#99004479";
	private Integer upTime = 9000000;
	
	private Context context;
	private WidgetSettingsDbHelper helper;
	private SQLiteDatabase database;

	public WidgetSettings(Integer widgetId, Context context) {
		this.widgetId = widgetId;
		this.context = context;
		this.helper = new WidgetSettingsDbHelper(this.context);
		
		this.database = helper.getReadableDatabase();
		
		// Looks up the row by w_id; when it is found, all three fields are replaced by the stored
		// values.
		Cursor c = database.rawQuery("SELECT news, color, up_time FROM widget_settings WHERE w_id="+this.widgetId+";", null);
		
		if(c.moveToNext()) {
			this.news = c.getInt(c.getColumnIndex("news"));
			this.color = c.getString(c.getColumnIndex("color"));
			this.upTime = c.getInt(c.getColumnIndex("up_time"));
		}else {
			saveSettings();
		}
		c.close();
		database.close();
	}
	
	public Integer getNews() {
		return news;
	}

	public void setNews(Integer news) {
		this.news = news;
		saveSettings();
	}
	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
		saveSettings();
	}
	/**
	 * Works as an upsert. A select on w_id decides between an insert, which adds w_id, and an
	 * update of every row with that w_id. Writes go through getReadableDatabase, which the
	 * platform helper normally opens read-write.
	 */
	private void saveSettings() {
		this.database = helper.getReadableDatabase();
		
		Cursor c = database.rawQuery("SELECT news, color, up_time FROM widget_settings WHERE w_id="+this.widgetId+";", null);
		
		ContentValues values = new ContentValues();
		values.put("news", this.news);
		values.put("color", this.color);
		values.put("up_time", this.upTime);
		
		if(!c.moveToNext()){
			values.put("w_id", this.widgetId);
			database.insert("widget_settings", null, values);
		}else{
			database.update("widget_settings", values, "w_id="+this.widgetId, null);
		}
		
		c.close();
		database.close();
	}
	/**
	 * Deletes only when a row exists, so a missing id does nothing. The fields keep their values,
	 * and a later setter inserts the row again.
	 */
	public void deleteSettings() {
		this.database = helper.getReadableDatabase();
		
		Cursor c = database.rawQuery("SELECT news, color, up_time FROM widget_settings WHERE w_id="+this.widgetId+";", null);
		
		if(c.moveToNext()) {
			database.delete("widget_settings", "w_id="+widgetId, null);
		}
		
		c.close();
		database.close();
	}
}
