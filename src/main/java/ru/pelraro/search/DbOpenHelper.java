/*
 * Opens or creates the SQLite database "MailRuBrowser" at version 1. SQLiteOpenHelper calls
 * onCreate only when the database does not exist yet, and onCreate then builds the news and
 * widget_settings tables.
 */
package ru.pelraro.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbOpenHelper extends SQLiteOpenHelper{ 
	public static final String TAG = "DbOpenHelper";
	private static final String DB_NAME = "MailRuBrowser"; 
	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade, whose body is empty, so existing
	 * tables keep their old schema.
	 */
	private static final int DB_VERSION = 1;
	private static final String CREATE_TABLE_WIDGET_SETTINGS = "create table widget_settings ( _id integer primary key autoincrement, w_id integer,news integer,color TEXT,up_time integer)";
	private static final String CREATE_TABLE_NEWS = "create table news ( _id integer primary key autoincrement, query TEXT,title TEXT,image_name TEXT)";
	
	public SharedPreferences appSettings; 
	
	public DbOpenHelper(Context context){ 
		super(context, DB_NAME, null, DB_VERSION); 
	} 
	
	@Override 
	public void onCreate(SQLiteDatabase db){ 
		DebugLog.log(TAG+":onCreate", "Start");
		db.execSQL(CREATE_TABLE_NEWS); 
		db.execSQL(CREATE_TABLE_WIDGET_SETTINGS); 
	} 
	
	@Override 
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){ 
		
	}
}
