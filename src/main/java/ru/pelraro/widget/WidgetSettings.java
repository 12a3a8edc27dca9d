/*
 * Keeps the news widget's user settings in SharedPreferences and caches widget content in binary
 * files under an external storage directory. The constructor loads every preference into public
 * fields and publishes itself as the static INSTANCE, and each setter updates its field and
 * commits the matching key at once. saveNews and loadNews share one field order for news.bin: last
 * update time, format version byte, entry count, entries, then two weather strings. saveRubrics
 * and getRubrics do the same for rubrics.bin, led by a write timestamp. Static helpers turn id
 * lists into comma-separated strings and back, and send refresh or update requests to whichever
 * widget provider class is active.
 */
package ru.pelraro.widget;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import ru.pelraro.widget.AppWidgetBase.NewsEntry;
import ru.pelraro.widget.AppWidgetData.RubricEntry;

public class WidgetSettings
{
	/**
	 * Written right after the timestamp in news.bin; loadNews deletes a file carrying any other
	 * value instead of parsing it.
	 */
	public static final byte VERSION = 3;

	/**
	 * Same value the constructor uses as the default for widgetRubricsList.
	 */
	public static final String ALL_ENABLED = "-";

	public static Class<?> widgetClass1x4 = null;

	public static WidgetSettings INSTANCE;

	/**
	 * The constructor appends the package name and a slash to this path before any cache file is
	 * resolved.
	 */
	public static String EXTERNAL_DIR = Environment.getExternalStorageDirectory() + "/Mail.ru/News/AppWidget/";

	static final String PREF_WIDGET_AUTOSWITCH = "pref_widget_autoswitch";
	static final String PREF_WIDGET_WEATHER = "pref_widget_weather";
	static final String PREF_WIDGET_RUBRICS = "pref_widget_rubrics";
	static final String PREF_WIDGET_GEO_ID = "pref_widget_geo_id";
	static final String PREF_WIDGET_GEO_NAME = "pref_widget_geo_name";
	static final String PREF_WIDGET_RUBRICS_LIST = "pref_widget_rubrics_list";

	static final String NEWS_FILE = "news.bin";
	static final String RUBRICS_FILE = "rubrics.bin";

	// save
	public long geoId = 0;
	public boolean widgetWeather = true;
	public boolean widgetRubrics = false;
	public int widgetAutoswitch = 5;
	public String widgetRubricsList = "-";
	public String geoName;

	SharedPreferences settings;

	public static String[] WIDGET_AUTOSWITCH_CONTENT;
	/**
	 * Index i pairs with WIDGET_AUTOSWITCH_CONTENT[i], which the constructor builds in the same
	 * order, so both arrays must keep five matching entries.
	 */
	public static final int[] WIDGET_AUTOSWITCH_VALUE = new int[] { 0, 3, 5, 10, 30 };

	
	/**
	 * Stored preferences override the field defaults; a missing geo name falls back to the Moscow
	 * label.
	 */
	public WidgetSettings(SharedPreferences prefs, Context c)
	{
		settings = prefs;
		INSTANCE = this;
 
		EXTERNAL_DIR = EXTERNAL_DIR + c.getPackageName() + '/';
		
		widgetWeather = settings.getBoolean(PREF_WIDGET_WEATHER, widgetWeather);
		widgetRubrics = settings.getBoolean(PREF_WIDGET_RUBRICS, widgetRubrics);
		widgetAutoswitch = settings.getInt(PREF_WIDGET_AUTOSWITCH, 5);
		widgetRubricsList = settings.getString(PREF_WIDGET_RUBRICS_LIST, "-");
		geoId = settings.getLong(PREF_WIDGET_GEO_ID, 0);
		WIDGET_AUTOSWITCH_CONTENT = new String[] { c.getString(R.string.widget_autoswitch_0), c.getString(R.string.widget_autoswitch_3),
				c.getString(R.string.widget_autoswitch_5), c.getString(R.string.widget_autoswitch_10), c.getString(R.string.widget_autoswitch_30), };
		geoName = settings.getString(PREF_WIDGET_GEO_NAME, "Москва");
	}

	static void init(Context c)
	{
		// Mode 0 is Context.MODE_PRIVATE, so the "news_widget" preferences are private to the app.
		INSTANCE = new WidgetSettings(c.getSharedPreferences("news_widget", 0), c);
	}
	
	final public boolean isWidgetWeatherEnabled()
	{
		return widgetWeather;
	}

	public void setWidgetWeatherEnabled(boolean enable)
	{
		widgetWeather = enable;
		// commit writes synchronously, so the value is on disk when the setter returns; its
		// boolean result is not checked.
		settings.edit().putBoolean(PREF_WIDGET_WEATHER, enable).commit();
	}

	public void setWidgetRubricsEnabled(boolean enable)
	{
		widgetRubrics = enable;
		settings.edit().putBoolean(PREF_WIDGET_RUBRICS, enable).commit();
	}

	public void setWidgetRubricsList(String rubrics)
	{
		widgetRubricsList = rubrics;
		settings.edit().putString(PREF_WIDGET_RUBRICS_LIST, rubrics).commit();
	}

	public void setWidgetAutoSwitch(int val)
	{
		widgetAutoswitch = val;
		settings.edit().putInt(PREF_WIDGET_AUTOSWITCH, val).commit();
	}

	final public boolean isSetGeoId()
	{
		// Tests for the key rather than the value, so a stored id of 0 still counts as set.
		return settings.contains(PREF_WIDGET_GEO_ID);
	}

	public void saveGeoId(long id, String name)
	{
		geoId = id;
		geoName = name;
		settings.edit().putLong(PREF_WIDGET_GEO_ID, id).putString(PREF_WIDGET_GEO_NAME, name).commit();
	}

	/**
	 * Returns null only when the directory cannot be created; otherwise the returned file may not
	 * exist yet.
	 */
	File getNewsFile()
	{
		final File dir = new File(EXTERNAL_DIR);
		if (dir.exists() == false)
		{
			dir.mkdirs();
			if (dir.exists() == false) return null;
		}

		return new File(dir, NEWS_FILE);
	}

	File getRubricsFile()
	{
		final File dir = new File(EXTERNAL_DIR);
		if (dir.exists() == false)
		{
			dir.mkdirs();
			if (dir.exists() == false) return null;
		}

		return new File(dir, RUBRICS_FILE);
	}

	/**
	 * Returns true only when the file has the current version and is read through both weather
	 * strings. m_lastUpdate is assigned before the version check, so it changes even on a
	 * mismatch. A null file or any read error is caught and gives false.
	 */
	public boolean loadNews(AppWidgetData data)
	{
		boolean success = false;

		final String TAG = "LoadWidgetData";

		ArrayList<NewsEntry> ar = new ArrayList<AppWidgetBase.NewsEntry>();

		final File f = getNewsFile();

		try
		{
			final DataInputStream dataOutputStream = new DataInputStream(new BufferedInputStream(new FileInputStream(f)));

			data.m_lastUpdate = dataOutputStream.readLong();
			
			final byte version = dataOutputStream.readByte();
			if (version != VERSION)
			{
				dataOutputStream.close();
				f.delete();
				Log.d(TAG, "new version");
			}
			else
			{				
				final int sz = dataOutputStream.readInt();
				for (int i = 0; i < sz; ++i)
				{
					NewsEntry entry = NewsEntry.fromDataInput(dataOutputStream);
					ar.add(entry);
				}
				
				// The news list is replaced only after every entry is read, so an error part-way
				// leaves the previous list in data.
				data.m_arNews = ar;
				data.weatherText = dataOutputStream.readUTF();
				data.weatherBitmap = dataOutputStream.readUTF();
				Log.d(TAG, "load success");
				success = true;
			}
		}
		catch (Throwable e)
		{
			Log.d(TAG, "error loading");
			e.printStackTrace();
		}

		return success;
	}

	

	/**
	 * The write order must stay identical to the read order in loadNews. A null file makes
	 * f.exists() throw, which the catch turns into false.
	 */
	public boolean saveNews(AppWidgetData data)
	{
		final File f = getNewsFile();

		try
		{
			if (f.exists()) f.delete();

			ArrayList<NewsEntry> ar = data.m_arNews;

			final DataOutputStream dataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f), 8192));
			dataOutputStream.writeLong(data.m_lastUpdate);
			dataOutputStream.writeByte(VERSION);
			dataOutputStream.writeInt(ar.size());
			for (NewsEntry item : ar)
			{
				item.saveToDataStream(dataOutputStream);
			}

			dataOutputStream.writeUTF(data.weatherText);
			dataOutputStream.writeUTF(data.weatherBitmap);
			dataOutputStream.close();

			return true;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}

		return false;
	}

	public String getStringAutoSwitch()
	{
		// falls back to the first entry when the value is not in the list
		int index = 0;
		// Example: widgetAutoswitch 10 matches index 3 and yields the fourth label, while 7
		// matches nothing and keeps index 0.
		for (int i = 0; i < WIDGET_AUTOSWITCH_VALUE.length; ++i)
		{
			if (WIDGET_AUTOSWITCH_VALUE[i] == widgetAutoswitch)
			{
				index = i;
				break;
			}
		}

		return WIDGET_AUTOSWITCH_CONTENT[index];
	}

	/**
	 * Example: ids [3, 15] give "3,15"; an empty list gives "".
	 */
	public static String getStringFromIds(final ArrayList<Long> ar)
	{
		String ret = "";

		for (Long id : ar)
		{
			if (ret.length() > 0) ret += ',';

			ret += id.longValue();
		}

		return ret;
	}

	/**
	 * Long.decode also accepts hex such as "0x10" (16); tokens it rejects, like the default "-" or
	 * an empty string, are skipped, so "-" yields an empty list.
	 */
	static public ArrayList<Long> getIdsFromString(final String strIds)
	{
		ArrayList<Long> ar = new ArrayList<Long>();

		String[] sar = strIds.split(",");
		for (int i = 0; i < sar.length; ++i)
		{
			try
			{
				long id = Long.decode(sar[i]);
				ar.add(id);
			}
			catch (Throwable t)
			{
			}
		}

		return ar;
	}
	
	static public boolean hasLongValue(long val, final ArrayList<Long> ar)
	{
		for(Long v : ar)
		{
			// v is unboxed for the comparison, so a null element throws NullPointerException.
			if(v == val)
			{
				return true;
			}
		}
		
		return false;
	}

	public static boolean hasWidgets(Context c)
	{
		Class<?> providerClass = AppWidget4x1Provider.class;
		// Prefers the provider class of the live widget instance and otherwise falls back to
		// AppWidget4x1Provider.
		if(AppWidget4x1Provider.g_widget != null) providerClass = AppWidget4x1Provider.g_widget.m_providerClass;
		
		return AppWidgetBase.hasWidgets(c, providerClass);
	}

	public static void refreshWidgets(final Context c)
	{
		// Creates the shared data object on first use; widgets are updated only after a successful
		// load.
		if (AppWidgetData.INSTANCE == null) AppWidgetData.create(c);

		AppWidgetData.INSTANCE.loadMainNews(new AppWidgetData.OnDataLoad()
		{
			@Override
			public void onDataLoad(int what, boolean success, Object data)
			{
				if (success)
					updateWidgets(c);
			}
		});
	}

	public static boolean updateWidgets(Context c) 
	{
		// Order of preference: the live widget's provider class, then widgetClass1x4, then
		// AppWidget4x1Provider.
		if (AppWidget4x1Provider.g_widget != null) return AppWidgetBase.sendUpdateIntent(c, AppWidget4x1Provider.g_widget.m_providerClass);
		else if (widgetClass1x4 != null) return AppWidgetBase.sendUpdateIntent(c, widgetClass1x4);
		else return AppWidgetBase.sendUpdateIntent(c, AppWidget4x1Provider.class);
	}
	
	/**
	 * Opening and writing use separate try blocks, so an open failure returns false with no stream
	 * to close, while a write failure still closes the stream in the finally block.
	 */
	boolean saveRubrics(ArrayList<RubricEntry> ar)
	{
		
		final DataOutputStream dos;
		try
		{
			final File f = getRubricsFile();
			if (f == null) return false;

			if (f.exists())
				f.delete();

			dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f), 8192));
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		
			return false;
		}
		
		try
		{
			// getRubrics compares this timestamp with the current time to decide whether the cache
			// has expired.
			dos.writeLong(System.currentTimeMillis());
			dos.writeInt(ar.size());
			for (RubricEntry item : ar)
			{
				item.write(dos);
			}
			
			return true;
		}
		catch (Throwable e)
		{
			e.printStackTrace();
		}
		finally
		{
			if(dos != null)
			{
				try
				{
					dos.close();
				}
				catch (Throwable e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Returns null when the file is missing, unreadable, or older than one day; in the last case
	 * success is true but ar stays null.
	 */
	ArrayList<RubricEntry> getRubrics()
	{
		long ct = System.currentTimeMillis();
		ArrayList<RubricEntry> ar = null;
		
		DataInputStream dis = null;
		
		boolean success = false;
		
		try
		{
			File f = getRubricsFile();
			if (f == null) return null;
			
			dis = new DataInputStream(new BufferedInputStream(new FileInputStream(f), 8192));
			
			final long time = dis.readLong();
			// cached rubrics are only used for one day
			if(ct - time < 86400000L)
			{
				// Any exception while reading entries skips success = true, so a partly read list
				// is never returned.
				int sz = dis.readInt();
				ar = new ArrayList<RubricEntry>();
				for(int k = 0; k < sz; ++k)
				{
					RubricEntry e = new RubricEntry();
					e.read(dis);
					
					ar.add(e);
				}
			}
			
			success = true;
		}
		catch(Throwable t)
		{
			// missing or unreadable file: no cached rubrics
		}
		finally
		{
			if(dis != null)
			{
				try
				{
					dis.close();
				}
				catch (Throwable e)
				{
				}
			}
		}
		
		return success ? ar : null;
	}
	
	public static void registerRefresh(Context context)
	{
		// Defaults the refresh interval to one hour.
		registerRefresh(context, AlarmManager.INTERVAL_HOUR);
	}
	
	public static void registerRefresh(Context context, long irTimeInMillis)
	{
		UpdateReceiver.registerRefresh(context, irTimeInMillis);
	}
	
	public static void registerUpdate(Context context, long irTimeInMillis)
	{
		UpdateReceiver.registerUpdate(context, irTimeInMillis);
	}
}
