/*
 * Holds the news widget's settings and file storage, and starts the data load that feeds the
 * widgets. One instance copies the preference values into public fields, and each setter updates
 * its field and commits the matching key at once. Static helpers read and write news.bin and
 * rubrics.bin under dataDir, a directory on external storage that gets the package name appended
 * when the instance is built. initialize sets up the shared NewsDataManager on first use and
 * restores cached news, then asks the manager to load the main page with a callback that redraws
 * the widgets.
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
import java.util.Iterator;

import ru.pelraro.cache.CacheManager;
import ru.pelraro.resources2.StringResources;
import ru.pelraro.widget.AppWidgetBase.NewsEntry;

@SuppressWarnings("rawtypes")
public final class WidgetDataStore
{

	/**
	 * Base directory for both files. Paths built before the constructor runs point at the parent
	 * folder, since the constructor appends the package name and a slash.
	 */
	public static String dataDir;
	/**
	 * Used by refreshWidgets when AppWidget4x1Provider has no widgetUpdater; null falls through to
	 * AppWidget4x1Provider itself.
	 */
	public static Class<?> providerClass;
	/**
	 * Set by the constructor; initialize builds a store only while this is null.
	 */
	public static WidgetDataStore instance;
	public SharedPreferences prefs;
	public long geoId;
	public String geoName;
	public boolean weatherEnabled;
	public boolean rubricsEnabled;
	public int autoswitchInterval;
	public String rubricsList;
	/**
	 * Filled by the constructor with five strings from resources, the same count as
	 * autoswitchIntervals.
	 */
	public static String autoswitchLabels[];

    public final static int[]  autoswitchIntervals = {
            0, 3, 5, 10, 30
    };

    static {
        providerClass = null;
        // Built from the external storage root; the package folder is added later.
        dataDir = Environment.getExternalStorageDirectory() + "/Mail.ru/News/AppWidget/";
    }

    private WidgetDataStore(SharedPreferences sharedPreferences, Context context)
    {
        // These defaults matter only where a key is missing, since each one is the fallback passed
        // to the reads below.
        geoId = 0L;
        weatherEnabled = true;
        rubricsEnabled = false;
        autoswitchInterval = 5;
        rubricsList = "-";
        prefs = sharedPreferences;
        // Becomes the shared instance as soon as it is built.
        instance = this;
        // Runs once per construction; initialize builds the store only while instance is null, so
        // this path adds the package name once.
        dataDir = (new StringBuilder()).append(dataDir).append(context.getPackageName()).append("/").toString();
        weatherEnabled = prefs.getBoolean("pref_widget_weather", weatherEnabled);
        rubricsEnabled = prefs.getBoolean("pref_widget_rubrics", rubricsEnabled);
        autoswitchInterval = prefs.getInt("pref_widget_autoswitch", 5);
        rubricsList = prefs.getString("pref_widget_rubrics_list", "-");
        geoId = prefs.getLong("pref_widget_geo_id", 0L);
        autoswitchLabels = (new String[] {
                context.getString(StringResources.widget_autoswitch_0), context.getString(StringResources.widget_autoswitch_3), context.getString(StringResources.widget_autoswitch_5), context.getString(StringResources.widget_autoswitch_10), context.getString(StringResources.widget_autoswitch_30)
        });
        // geoName falls back to a fixed text when no name was saved.
        geoName = prefs.getString("pref_widget_geo_name", "\u041C\u043E\u0441\u043A\u0432\u0430");
    }

    public final void setWeatherEnabled(boolean flag)
    {
        weatherEnabled = flag;
        // commit writes before it returns, and its boolean result is not checked.
        prefs.edit().putBoolean("pref_widget_weather", flag).commit();
    }

    public final void setRubricsEnabled(boolean flag)
    {
        rubricsEnabled = flag;
        prefs.edit().putBoolean("pref_widget_rubrics", flag).commit();
    }

    public final void setRubricsList(String s)
    {
        rubricsList = s;
        prefs.edit().putString("pref_widget_rubrics_list", s).commit();
    }

    public final void setAutoswitchInterval(int i)
    {
        autoswitchInterval = i;
        prefs.edit().putInt("pref_widget_autoswitch", i).commit();
    }

    public final boolean hasGeoId()
    {
        // Checks only that the key exists, so a saved id of 0 still counts as set.
        return prefs.contains("pref_widget_geo_id");
    }

    public final void setGeo(long l, String s)
    {
        geoId = l;
        geoName = s;
        // Id and name go into a single commit, so both are stored together.
        prefs.edit().putLong("pref_widget_geo_id", l).putString("pref_widget_geo_name", s).commit();
    }

    /**
     * Returns news.bin inside dataDir and creates the directory if needed. The second exists check
     * accepts a directory that mkdirs reported failing on but that exists. Returns null when the
     * directory is still missing, and callers then fail inside their own try blocks.
     */
    private static File newsFile()
    {
        File file = new File(dataDir);
        if(!file.exists() && !file.mkdirs() && !file.exists())
            file = null;
        else
            file = new File(file, "news.bin");
        return file;
    }

    private static boolean loadNews(NewsDataManager manager)
    {
        boolean result;
        File file = newsFile();
        ArrayList<NewsEntry> list = new ArrayList<NewsEntry>();
        try
        {
            DataInputStream datainputstream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
            // lastUpdated is assigned before the version check, so it changes even when the file
            // is rejected.
            manager.lastUpdated = datainputstream.readLong();
            // The file must carry format byte 3. Any other value deletes the file so the next save
            // writes the current layout.
            if(datainputstream.readByte() != 3)
            {
                datainputstream.close();
                file.delete();
                Log.d("LoadWidgetData", "new version");
                result = false;
            } else
            {
                int i = datainputstream.readInt();
                for(int j = 0; j < i; j++)
                    list.add(NewsEntry.fromDataInput(datainputstream));
                manager.news = list;
                manager.weatherDegree = datainputstream.readUTF();
                manager.weatherImage = datainputstream.readUTF();
                datainputstream.close();
                Log.d("LoadWidgetData", "load success");
                result = true;
            }
        }
        catch(Throwable throwable)
        {
            Log.d("LoadWidgetData", "error loading");
            throwable.printStackTrace();
            result = false;
        }
        return result;
    }

	/**
	 * Writes the layout loadNews reads: lastUpdated, byte 3, entry count, each entry, then the
	 * weather degree and image as UTF strings. Returns false on any error.
	 */
	public static boolean saveNews(NewsDataManager manager) {
		boolean writeOk;
		File newsFile = newsFile();
		try {
			if (newsFile.exists()) {
				newsFile.delete();
			}
			ArrayList arraylist = manager.news;
			DataOutputStream dataoutputstream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(newsFile), 8192));
			dataoutputstream.writeLong(manager.lastUpdated);
			dataoutputstream.writeByte(3);
			dataoutputstream.writeInt(arraylist.size());
			NewsEntry newsentry;
			// The loop's update step saves the entry fetched in its body, so each entry is written
			// once, in list order.
			for (Iterator iterator = arraylist.iterator(); iterator.hasNext(); newsentry.saveToDataStream(dataoutputstream)) {
				newsentry = (NewsEntry) iterator.next();
			}

			// A null weather string throws inside writeUTF and lands in the catch, leaving the
			// file incomplete.
			dataoutputstream.writeUTF(manager.weatherDegree);
			dataoutputstream.writeUTF(manager.weatherImage);
			dataoutputstream.close();
			writeOk = true;
		} catch (Throwable e) {
			e.printStackTrace();
			writeOk = false;
		}
		return writeOk;
	}


    /**
     * Splits on commas and decodes each piece with Long.decode, which accepts decimal, 0x hex and
     * leading-zero octal; pieces that fail are skipped. "12,abc,0x10" gives [12, 16], and the
     * default rubrics value "-" gives an empty list. Pieces with spaces do not decode, and a null
     * string throws before the loop.
     */
    public static ArrayList<Long> parseIdList(String ids){
        ArrayList<Long> list = new ArrayList<Long>();
        final String[] split = ids.split(",");
        for(int i= 0; i < split.length; i++)
            try{
                long l = Long.decode(split[i]);
                list.add(Long.valueOf(l));
            }catch(Throwable th){}
        return list;
    }

    /**
     * A linear scan that compares unboxed values, so equal ids held in different Long objects
     * still match.
     */
    public static boolean containsId(long l, ArrayList<Long> list)
    {
        for(Iterator<Long> iterator = list.iterator(); iterator.hasNext();)
            if (iterator.next().longValue() == l)
                return true;

        return false;
    }

    /**
     * Only the first call builds the shared NewsDataManager, and the store if there is none. Each
     * top-level call then runs loadMainPage exactly once, with a callback that redraws the widgets
     * when the load succeeds.
     */
    public static void initialize(final Context ctx)
    {
        if(NewsDataManager.instance == null)
        {
            NewsDataManager manager = new NewsDataManager();
            NewsDataManager.instance = manager;
            manager.context = ctx;
            if(instance == null)
                instance = new WidgetDataStore(ctx.getSharedPreferences("news_widget", Context.MODE_PRIVATE), ctx);
            // dataDir is read here, after the store's constructor has added the package folder.
            manager.cache = new CacheManager((new StringBuilder()).append(ctx.getCacheDir()).append("/imageCache").toString(), WidgetDataStore.dataDir);
            manager.scale = ctx.getResources().getDisplayMetrics().density;
            // With a density of 2.0, images are sized to 120 pixels.
            manager.imageSize = (int)(60F * manager.scale);
            // With cached news and a saved geo id, the widgets redraw at once and an hourly
            // refresh is booked before the network load.
            if(loadNews(manager) && instance.hasGeoId())
            {
                refreshWidgets(ctx);
                UpdateReceiver.scheduleNewsRefresh(ctx, AlarmManager.INTERVAL_HOUR);
            } else
            {
                // The manager is already registered, so this inner call skips setup and only runs
                // loadMainPage; the return keeps the outer call from running it a second time.
                initialize(ctx);
                return;
            }
        }
        NewsDataManager.instance.loadMainPage(new WidgetRefreshCallback(ctx));
    }

    /**
     * Chooses the provider class in this order: the widgetUpdater's class when
     * AppWidget4x1Provider has one, then providerClass, then AppWidget4x1Provider. Returns
     * whatever updateWidgets reports.
     */
    public static boolean refreshWidgets(Context ctx)
    {
        if(AppWidget4x1Provider.widgetUpdater != null)
            return AppWidgetBase.updateWidgets(ctx, AppWidget4x1Provider.widgetUpdater.widgetClass);
        if(providerClass != null)
            return AppWidgetBase.updateWidgets(ctx, providerClass);
        else
            return AppWidgetBase.updateWidgets(ctx, AppWidget4x1Provider.class);
    }

	/**
	 * Returns the saved rubrics only if they were written less than a day ago. Returns null when
	 * the directory is unavailable, when the file is missing or unreadable, or when the data is
	 * stale.
	 */
	static ArrayList<Rubric> loadRubrics()
    {
		ArrayList<Rubric> list = null;
		long currentTime = System.currentTimeMillis();
		DataInputStream dis = null;
		try
		{
            File datafile = new File(dataDir);
			if(datafile.exists() || datafile.mkdirs() || datafile.exists())
				datafile = new File(datafile, "rubrics.bin");
			else
				datafile = null;
			
			if(datafile != null)
				dis = new DataInputStream(new BufferedInputStream(new FileInputStream(datafile), 8192));
			else
				return null;

			long chkval = dis.readLong();
			final long diff = currentTime - chkval;
			// Data saved 23 hours ago gives a diff of 82,800,000 ms, under 86,400,000, so it is
			// read. A saved time in the future gives a negative diff and is accepted as well.
			if( diff < 86400000L)
			{
				// saved rubrics are valid for one day
				int count = dis.readInt();
				list = new ArrayList<Rubric>();
				for(int i=0;i<count;i++){
					Rubric r = new Rubric();
					r.id = dis.readLong();
					r.name = dis.readUTF();
					r.parentId = dis.readLong();
					list.add(r);
				}
			}
		} catch (Throwable e1) {
			// any read error means there are no saved rubrics
			return null;
		} finally {
			if(dis!=null)
			{
				// An error while closing is ignored, so it cannot replace the result.
				try {
					dis.close();
				} catch (Throwable e) {
				}
			}
		}
		// Still null when the saved data is a day old or older.
		return list;
    }

    /**
     * Writes what loadRubrics reads: the time, the count, then each rubric.
     */
    static void saveRubrics(ArrayList<Rubric> list)
    {
        try
        {
            // Does not create dataDir; if the directory is missing, opening the file throws and
            // the error is only printed.
            DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(new File(dataDir, "rubrics.bin")), 8192));
            dos.writeLong(System.currentTimeMillis());
            dos.writeInt(list.size());
            for (Rubric r : list)
            {
                dos.writeLong(r.id);
                dos.writeUTF(r.name);
                dos.writeLong(r.parentId);
            }
            dos.close();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Books a widget redraw about two seconds ahead through the UpdateReceiver alarm.
     */
    public static void scheduleUpdates(Context ctx)
    {
        UpdateReceiver.scheduleWidgetUpdate(ctx);
    }
	
}
