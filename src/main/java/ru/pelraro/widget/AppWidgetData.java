/*
 * Keeps the widget's news list in one shared instance and fetches the main page, images and rubric
 * lists through one asynchronous helper. A main-page load parses three sections into a fresh list,
 * swaps it in, saves it, prunes cached image files no longer referenced, and schedules the next
 * refresh. The widget picks its entries from that list by section or rubric. Location lookup finds
 * a geo id when none is stored, so later page requests can carry it.
 */
package ru.pelraro.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.util.Xml;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.mailnews.St.SyncAsycOper;
import ru.pelraro.mailnews.St.UniObserver;
import ru.pelraro.webimage.ImageDownloader;
import ru.pelraro.webimage.MemorySafeImageCache;
import ru.pelraro.webimage.WebUtils;
import ru.pelraro.widget.AppWidgetBase.NewsEntry;

public class AppWidgetData implements DataFields
{
    public static AppWidgetData INSTANCE;
    
    /**
     * INSTANCE is assigned before init runs, so code reached from init that reads INSTANCE already
     * sees this object.
     */
    public static void create(Context c) {
    	INSTANCE = new AppWidgetData();
    	INSTANCE.init(c);
    }
        
    /**
     * Time in milliseconds of the last successful main-page load. It starts at 0, so checkUpdate
     * refreshes on its first call.
     */
    long m_lastUpdate = 0;
    String weatherBitmap;
    String weatherText;
    
    Context m_c;
    SharedPreferences m_prefs;
    ArrayList<NewsEntry> m_arNews;
    MemorySafeImageCache m_cache;
    float m_density;
    int m_imageSize;
    
    /**
     * WidgetSettings must exist before anything else here, because both the cache directory and
     * the stored news come from it. The image size is 60 density-independent pixels; at density
     * 2.0 it is 120 px. An hourly refresh is scheduled only when stored news loaded and a geo id
     * is set.
     */
    void init(Context c) {
    	m_c = c;
    	
        if ( WidgetSettings.INSTANCE == null ) {
        	WidgetSettings.init(c);
        }
    	
        m_cache = new MemorySafeImageCache(c.getCacheDir() + "/imageCache", WidgetSettings.EXTERNAL_DIR);
        m_density = c.getResources().getDisplayMetrics().density;
        m_imageSize = (int)(60 * m_density);
    	
        if ( WidgetSettings.INSTANCE.loadNews(this) && WidgetSettings.INSTANCE.isSetGeoId() ) {
        	WidgetSettings.updateWidgets(c);
        	UpdateReceiver.registerRefresh(c, 3600000L);
        } else {
        	WidgetSettings.refreshWidgets(c);
        }
    }

    Vector<NewsEntry> getPromoutedNews() {
        Vector<NewsEntry> ar = new Vector<NewsEntry>();
        for ( NewsEntry e : m_arNews ) {
        	if (e.section == SECTION_PROMOUTED) ar.add(e);
        }
        return ar;
    }
    
    Vector<NewsEntry> getHotNews() {
    	Vector<NewsEntry> ar = new Vector<NewsEntry>();
        for ( NewsEntry e : m_arNews ) {
        	if (e.section == SECTION_HOT) ar.add(e);
        }
        return ar;
    }
    
    /**
     * With byUser, entries are kept if all rubrics are enabled or their rubric id is in the user
     * list; sections are not checked. Without it, only the first entry of each run of equal rubric
     * ids is kept. This relies on processMainPageJSON appending each category's entries together:
     * rubrics 5,5,7,7,5 yield the entries at positions 0, 2 and 4.
     */
    Vector<NewsEntry> getCategoriesNews(boolean byUser) {
    	// "-" means every rubric is enabled
    	boolean allEnabled = "-".equals(WidgetSettings.INSTANCE.widgetRubricsList); 
    	ArrayList<Long> rub = null;
    	if ( byUser ) rub = WidgetSettings.getIdsFromString(WidgetSettings.INSTANCE.widgetRubricsList);
    	Vector<NewsEntry> ar = new Vector<NewsEntry>();
		// Starts at -1 so the first entry is always kept unless its rubric id is -1.
		long cat = -1;
        for ( NewsEntry e : m_arNews ) {
        	if ( (byUser && (allEnabled || WidgetSettings.hasLongValue(e.rubricId, rub)))
        			|| !byUser && cat != e.rubricId ) {
        		ar.add(e);
        		cat = e.rubricId;
        	}
        }
        return ar;
    }
    
    /**
     * Without user rubrics, it falls back from promoted entries to hot entries to one entry per
     * rubric when a section is empty.
     */
    public Vector<NewsEntry> getWidgetNews() {
    	Vector<NewsEntry> ar = null;
    	if ( WidgetSettings.INSTANCE.widgetRubrics ) {
    		ar = getCategoriesNews(true);
    	} else {
    		ar = getPromoutedNews();
    		if ( ar == null || ar.size() < 1 ) ar = getHotNews();
    		if ( ar == null || ar.size() < 1 ) ar = getCategoriesNews(false);
    	}
    	return ar;
    }
    
    public static final int LOAD_MAIN_NEWS = 1;
    public static final int LOAD_IMAGE = 2;
    public static final int LOAD_RUBRICS = 3;
    
	/**
	 * which is one of the LOAD_ constants, and ok is true exactly when data is non-null.
	 */
	public static interface OnDataLoad
	{
		public void onDataLoad(int which, boolean ok, Object data);
	}
	
	public static class LoadImage 
	{
		public String url;
		public Bitmap bmp;
	}
	
	public static class RubricEntry
	{
		/**
		 * Not set by either read method, so loaded entries start hidden.
		 */
		public boolean visible = false;
		public String name;
		public long id;
		public long parentId;
		
		public RubricEntry() {
		}
		
		public RubricEntry(String name, long id, long parentId) {
			this.name = name;
			this.id = id;
			this.parentId = parentId;
		}
		
		public void read(JSONObject obj) throws JSONException {
			id = obj.getLong(ID);
			name = obj.getString(NAME);
			parentId = obj.getLong(PARENT_ID);
		}
		
		/**
		 * Fields are read in the order write stores them (id, name, parentId). Changing one
		 * requires changing the other, or stored data misreads.
		 */
		public void read(DataInputStream dis) throws IOException {
			id = dis.readLong();
			name = dis.readUTF();
			parentId = dis.readLong();
		}
		
		public void write(DataOutputStream dos) throws IOException {
			dos.writeLong(id);
			dos.writeUTF(name);
			dos.writeLong(parentId);
		}
	}
    
    public void loadImage(String url, final OnDataLoad listener) {
    	loadData(LOAD_IMAGE, url, listener);
    }
    
    /**
     * Decodes each file name back to a URL and deletes files whose URL no bitmapUrl in m_arNews
     * references; .bin files and directories are kept. Any failure, including an unlistable
     * directory, is only printed.
     */
    public void clearCache() {
    	try {
	    	File dir = new File(WidgetSettings.EXTERNAL_DIR);
	        File[] imgs = dir.listFiles();
	        for ( File f : imgs ) {
	        	if ( f == null || f.isDirectory() || f.getName().endsWith(".bin") ) continue;
	        	String url = getUrlFromFileName(f.getName());
	        	if (url != null) {
	        		boolean exist = false;
	        		for ( NewsEntry e : m_arNews ) {
	        			if ( url.equals(e.bitmapUrl) ) {
	        				exist = true;
	        				break;
	        			}
	        		}
	        		if ( !exist ) {
	        			f.delete();
	        		}
	        	}
	        }
    	} catch (Throwable e) {
    		e.printStackTrace();
    	}
    }
    
    public void loadMainNews(final OnDataLoad listener) {
    	loadData(LOAD_MAIN_NEWS, null, listener);
    }

    public void loadRubrics(final OnDataLoad listener) {
    	loadData(LOAD_RUBRICS, null, listener);
    }

    /**
     * The observer reports param1 to the listener, so success means the operation stored a
     * non-null result in m_param1. Failures inside makeOper are printed and leave m_param1 as it
     * was.
     */
    private void loadData(final int which, final Object param, final OnDataLoad listener) {
    	    	
        UniObserver obs = new UniObserver() {
			@Override
			public int OnObserver(Object param1, Object param2) {
				if ( listener != null ) {
					listener.onDataLoad(which, param1 != null, param1);
				}
            
				return 0;
			}
        };
		
        SyncAsycOper op = new SyncAsycOper(obs) {
			@Override
	    	public void makeOper(UniObserver obs) {
				try {
					switch ( which ) {
					case LOAD_IMAGE: {
						String url = (String)param;
						LoadImage li = new LoadImage();
						li.url = url;
						// Set before downloading, so an image load always reports ok; callers must
						// check bmp, which stays null if download or decoding failed.
						obs.m_param1 = li;
						
						File f = new File(getImagePath(url));
						if ( !f.exists() ) {
							if ( WebUtils.saveUrlToFile(url, f.getAbsolutePath()) ) {
								// The file is registered with the cache only when the download
								// succeeded.
								m_cache.selectCache().putCacheFile(f.getAbsolutePath());
							}
						}
						if ( f.exists() ) {
							Bitmap b = ImageDownloader.decodeSampledBitmapFromFile(f.getAbsolutePath(), m_imageSize, m_imageSize); 
				        	li.bmp = b;
						}
						
						break;
					}

					case LOAD_MAIN_NEWS: {
						try {
							// Without a stored geo id, location lookup runs first; if it throws,
							// the catch below treats the whole load as failed.
							if ( !WidgetSettings.INSTANCE.isSetGeoId() ) {
								loadLocation(m_c);
							}
							
							String url = URL_MY_PAGE;
							if ( WidgetSettings.INSTANCE.isSetGeoId() ) {
								url += "?geo_id=" + WidgetSettings.INSTANCE.geoId;
							}
							String s = WebUtils.getUrlContent(url);
							JSONObject o = new JSONObject(s);
							// Parsing replaces m_arNews before saving and pruning, because
							// clearCache keeps only images the new list references.
							processMainPageJSON(o);
							m_lastUpdate = System.currentTimeMillis();
				        	WidgetSettings.INSTANCE.saveNews(INSTANCE);
				        	clearCache();
							obs.m_param1 = o;
							UpdateReceiver.registerRefresh(m_c, 3600000L);
							WidgetSettings.updateWidgets(m_c);
						} catch ( Throwable e ) {
							// A failed load retries in 5 minutes instead of the hourly schedule,
							// and m_param1 stays unset, so the listener gets ok false.
							UpdateReceiver.registerRefresh(m_c, 300000L);
						}
						
						break;
					}
					
					case LOAD_RUBRICS: {
				        // Rubrics already held by WidgetSettings are used as is; fetched ones are
				        // returned but not stored here.
				        ArrayList<RubricEntry> ar = WidgetSettings.INSTANCE.getRubrics(); 			
				        if ( ar == null ) {
				        	String url = URL_RUBRICS;
							String s = WebUtils.getUrlContent(url);
							ar = new ArrayList<RubricEntry>();
							
					        JSONArray ja = new JSONObject(s).getJSONArray(RESULT);
					        int sz = ja.length();
					        for ( int i = 0; i < sz; i++ ) {
					            RubricEntry e = new RubricEntry();
					            e.read( ja.getJSONObject(i) );
					            ar.add(e);
					        }
				        }
						obs.m_param1 = ar;
				        
				        break;
					}
					}
					
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
        };
        
        op.execute();
    }
    
    /**
     * Returns null if decoding fails, which makes clearCache keep that file.
     */
    static public String getUrlFromFileName(String fn) {
    	String s = null;
        try {
			s = URLDecoder.decode(fn, Xml.Encoding.UTF_8.name());
		} catch (Throwable e) {
		}
        return s;
    }
    
    public String getImagePath(String url) {
    	return m_cache.selectCache().getCachePath(url);
    } 
    
    /**
     * Entries go in order: promoted, then hot, then each category's entries together with its
     * rubric id. The list is assigned only at the end, so a parse error leaves the old list in
     * place. Weather is optional, but once present, missing image or degree keys throw and abort
     * the whole update. A degree of "5" becomes "5°C".
     */
    void processMainPageJSON(JSONObject in) throws Exception {
        int count;
        JSONArray content;
        int i;
        
        content = in.getJSONArray(PROM);
        count = content.length();
        
        ArrayList<NewsEntry> ar = new ArrayList<NewsEntry>();
        for (i = 0; i < count; i++) {
            NewsEntry e = NewsEntry.fromJSON(content.getJSONObject(i), SECTION_PROMOUTED);
            ar.add(e);
        }
        
        content = in.getJSONArray(HOT);
        count = content.length();
        for (i = 0; i < count; i++) {
            NewsEntry e = NewsEntry.fromJSON(content.getJSONObject(i), SECTION_HOT);
            ar.add(e);
        }
        
        JSONArray contentCategories = in.getJSONArray(CATEGORIES);
        int countCategories = contentCategories.length();
        for (int j = 0; j < countCategories; j++) {
            JSONObject category = contentCategories.getJSONObject(j);
            long rid = category.getLong(ID);
            content = category.getJSONArray(RESULT);
            count = content.length();
            for (i = 0; i < count; i++) {
                NewsEntry e = NewsEntry.fromJSON(content.getJSONObject(i), SECTION_CATEGORY);
                e.rubricId = rid;
                ar.add(e);
            }
        }
        
        JSONObject obj =  in.optJSONObject(INFORMER);
        if ( obj != null ) {
        	obj = obj.optJSONObject(WEATHER);
        	if ( obj != null ) {
        		weatherBitmap = obj.getString(IMAGE);
        		weatherText = obj.getString(DEGREE) + "\u00B0C";
        	}
        }
        
        m_arNews = ar;
    }
    
    /**
     * The first pass reads only dimensions. The width check replaces the height-based factor
     * rather than combining with it. For 1000x300 with 60x60 requested, height gives round(5)=5;
     * width 1000/5=200 still exceeds 60, so the factor becomes round(16.67)=17. The decoder may
     * round this down to a power of two.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight)
    { 
         final BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         BitmapFactory.decodeFile(path, options);

         final int height = options.outHeight;
         final int width = options.outWidth;
         options.inPreferredConfig = Bitmap.Config.ARGB_8888;
         int inSampleSize = 1;

         if (height > reqHeight)
         {
              inSampleSize = Math.round((float)height / (float)reqHeight);
         }
         int expectedWidth = width / inSampleSize;
            
         if (expectedWidth > reqWidth)
         {
              inSampleSize = Math.round((float)width / (float)reqWidth);
         }
         
         options.inSampleSize = inSampleSize;

         options.inJustDecodeBounds = false;
         return BitmapFactory.decodeFile(path, options);
     }

   
   /**
    * Returns the first non-null fix in provider order, not the newest one. Per-provider failures
    * such as missing permission are printed and skipped; null means no provider had a fix.
    */
   public static Location getLastKnownLocation(Context c) {
	    LocationManager locationManager = (LocationManager)c.getSystemService(Context.LOCATION_SERVICE);
	    List<String> providers = locationManager.getAllProviders();
	    for (String provider: providers) {
	    	Location location = null;
	    	try {
	    		location = locationManager.getLastKnownLocation(provider);
	    	} catch (Throwable e) {
	    		e.printStackTrace();
	    	}
	        if (location == null) {
	            continue;
	        }
	        return location;
	    }
	    return null;
	}
   
   public void checkUpdate(Context c) {
	   // 180000 ms is three minutes since the last successful main-page load.
	   if ( System.currentTimeMillis() - m_lastUpdate >= 180000L ) {
		   WidgetSettings.refreshWidgets(c);
	   }
   }
   
   /**
    * Sends longitude and latitude to the city service. It returns true and saves the id and name
    * only when the reply has no error key and a non-empty result. Network and JSON errors
    * propagate to the caller.
    */
   public static boolean loadLocation(Context c) throws Exception {
	   boolean bOk = false;
       
       Location lc = getLastKnownLocation(c);
       if ( lc != null ) {
           String url = URL_CITY + "?lon=" + lc.getLongitude() 
               + "&lat=" + lc.getLatitude();
           String s = WebUtils.getUrlContent(url);
           
           JSONObject input = new JSONObject(s);
           if ( !input.has(ERROR) ) {
               JSONObject json = input.getJSONObject(RESULT);
               if ( json.length() != 0 ) {
                   long id = json.getLong(ID);
                   String name = json.getString(NAME);
                   WidgetSettings.INSTANCE.saveGeoId(id, name);
                   bOk = true;
               }
           }
       }
       
       return bOk;
   }
   
   /**
    * Linear scan that returns the first entry with this id, or null.
    */
   public NewsEntry getNewsEntryById(long id) {
	   for ( NewsEntry e : m_arNews ) {
		   if (e.id == id) return e;
	   }
	   return null;
   }

   
}
