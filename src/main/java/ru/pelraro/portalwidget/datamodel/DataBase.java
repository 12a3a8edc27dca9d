/*
 * Stores byte blobs, strings, bitmaps and serialized informer and counter objects as files
 * directly in the app's cache directory, and keeps that directory bounded. Files whose names start
 * with PERSIST_PREFIX survive clearCacheDir, so one image URL can have a disposable copy named by
 * its MD5 hex and a persistent one named with the prefix plus the MD5. Writers go through
 * saveData, which replaces any existing file; readers return null when the directory or the file
 * is absent. ensureCashDirSize purges everything that is not persistent once the total exceeds
 * MAX_CACHE_SIZE.
 */
package ru.pelraro.portalwidget.datamodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import ru.pelraro.portalwidget.datamodel.informer.Informer;
import ru.pelraro.portalwidget.datamodel.informer.ProfileCounters;

public class DataBase {
	
	public final static String PERSIST_PREFIX = "persist_";
	/**
	 * The limit in bytes, 2 MiB (2 × 1024 × 1024), compared against the summed file lengths.
	 */
	public final static int MAX_CACHE_SIZE = 2097152;
	
	
	
	// ===================================================
	// генерально методы для проверки и очистки кэша
	// ===================================================
	
	public static File getCacheDir(final Context context) {
		    // Creates the directory if it is missing, so callers get a usable path.
		    File f = context.getCacheDir();
		    if (!f.exists()){
		    	f.mkdirs();
		    }
		    
		    return f;
	}
	 
	public static void clearCacheDir(final Context context) {
		File dir = context.getCacheDir();
		if ((dir != null) && (dir.isDirectory()) && (dir.exists())) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				final File f = new File(dir, children[i]);
				// Only names without the persist_ prefix are deleted; for example, persist_<md5>
				// stays while <md5> and hnb_0 are removed.
				if ((f.exists()) && (!f.getName().startsWith(PERSIST_PREFIX)))
					f.delete();
			}
		}
	}
	
	public static long getCacheDirSize(final Context context){
		File dir = context.getCacheDir();
		long sum = 0;
		if ((dir != null) && (dir.exists())) {
			// Only direct children are counted: a subdirectory adds its own length, not the size
			// of its contents.
			File[] children = dir.listFiles();
			for (File file: children){
				sum += file.length();
			}
			
			return sum;
		}else {
			return 0;
		}
	}
	
	public static void ensureCashDirSize(final Context context){
		// Clears all non-persistent files at once rather than trimming down to the limit, so
		// persistent files alone can keep the total above it.
		if (getCacheDirSize(context) > MAX_CACHE_SIZE){
			clearCacheDir(context);
		}
	}
	
	public static void saveData(final Context context, final String name, final byte[] data) throws IOException {
		File cacheDir = context.getCacheDir();
		
		if (!cacheDir.exists()){
			cacheDir.mkdirs();
		}

		if (cacheDir.exists()){
			
			File file = new File(cacheDir, name);
			// Deleting first makes the write a full replacement, so a shorter payload leaves no
			// trailing bytes from the old file.
			if (file.exists()) file.delete();
	
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(data);
					
				fos.flush();
				fos.close();
			}
		}
	
	public static void saveString(final Context context, final String name, final String info) throws IOException {
		// Encodes with the platform default charset, and getString decodes with the same default.
		saveData(context, name, info.getBytes());
	}
		

	public final static String getString(final Context context, final String name) throws IOException {
		String info = null;
		
		File cacheDir = context.getCacheDir();
		if (cacheDir.exists()){
			
			File file = new File(cacheDir, name);
			
			if (file.exists()){
				FileInputStream is = new FileInputStream(file);
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				StringBuilder builder = new StringBuilder();
				String s;
				// readLine strips line terminators, so multi-line text comes back joined without
				// newlines; for example, "a\nb" is read back as "ab".
				while ((s = reader.readLine()) != null)
					builder.append(s);
				
				reader.close();
				is.close();
				info = builder.toString();
			}
		}
		
		return info;
	}
	
	

	
	public final static void saveBitmap(final Context context, final Bitmap bitmap, final String name) throws IOException{
		ByteArrayOutputStream btArrayStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect for this format.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, btArrayStream);
		saveData(context, name, btArrayStream.toByteArray());
	}
	
	@SuppressLint("NewApi")
	public final static Bitmap getBitmap(final Context context, final String name, Bitmap reuseBitmap) {
		Bitmap bitmap = null;

		
		File cacheDir = context.getCacheDir();
		if (cacheDir.exists()) {

			File file = new File(cacheDir, name);
			if (file.exists()){
				
				try{
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inMutable = true;
				
				// Reuse needs Honeycomb or later. The bounds are read first without decoding
				// pixels, and the reuse bitmap is used only when its width and height equal the
				// file's, for example a 320×240 bitmap for a 320×240 PNG.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && reuseBitmap!= null){
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(file.getAbsolutePath(), options);
					if (reuseBitmap.getWidth() == options.outWidth && reuseBitmap.getHeight() == options.outHeight){
						options.inSampleSize  = 1;
						options.inBitmap = reuseBitmap;
						Log.d("bitmapmanager","reusing bitmap");
					}	
					// This must be reset, or the next decode would again read only the bounds and
					// return no bitmap.
					options.inJustDecodeBounds = false;
				}

				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
				}
				catch (final Throwable e){
					// If decoding with reuse throws anything, the file is decoded again without
					// inBitmap into a fresh bitmap, and an analytics event records the failure.
					Log.d("bitmapmanager","error: " + e.getMessage());
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
					
					GoogleAnalytics.event(context, "CATEGORY_APP_INTERNAL_EVENTS", "news_btmp_reuse_error");
				}
			}
		}
		
		
		return bitmap;
	}
	
	public final static Bitmap getBitmap(final Context context, final String name) {
		return getBitmap(context, name, null);
	}
	
	
	public final static void saveInformer(final Context context, Informer informer) throws IOException{
			// The informer is stored in its toString form and rebuilt by Informer.fromString in
			// getInformer, so the round trip holds only while those two stay inverses.
			saveString(context, "informer", informer.toString());
	}
	
	public final static void saveCounters(final Context context, final ProfileCounters counters) throws IOException{
		saveString(context, "counters", counters.toString());
	}
	
	
	public final static ProfileCounters getCounters(final Context context) throws IOException{
		String countersStr = getString(context, "counters");
		if (countersStr != null){
			// Restores the counters from the same text that saveCounters wrote with toString.
			return ProfileCounters.fromString(countersStr);
		}
		
		return null;
	}
	
	public final static Informer getInformer(final Context context) throws IOException{
		Informer informer = null;
			String informerStr = getString(context, "informer");
			if (informerStr != null){
				// Parse failures are caught and printed, which gives null, while read errors still
				// propagate as IOException.
				try{
				informer = Informer.fromString(informerStr);
				}catch (final Throwable e){
					e.printStackTrace();
				}
			}
	
		
		return informer;
	}
	
	public final static void saveHotNewsBitmap(final Context context, final int row, final Bitmap bitmap) throws IOException{
		// The file is named hnb_ plus the row, so row 3 becomes hnb_3; with no persist prefix,
		// clearCacheDir removes these files.
		saveBitmap(context, bitmap, "hnb_" + row);
	}
	
	public final static Bitmap getHotNewsBitmap(final Context context, final int row, final Bitmap reuseBitmap) {
		return getBitmap(context, "hnb_" + row, reuseBitmap);
	}
	
	
	// Проверка на существование не персистентной копии
	public static boolean checkCachedBitmapExist(final Context context, final String bitmapPath){
	      File cacheDir = context.getCacheDir();
    	  if (cacheDir.exists()) {
    		// Checks only the disposable name md5(path), not the persist_ copy.
    		String fileName = md5(bitmapPath);
    		 File file = new File(cacheDir, fileName);
    		 return file.exists();
    	  }

    	  return false;
	}
	
	// сохранение картинки персистентной копии в кэше, по хэшу url его пути на сервере
	public final static void cacheBitmapPersistByUrl(final Context context, final String bitmapPath, final Bitmap bitmap) throws IOException{
			// The prefix keeps this copy through clearCacheDir, unlike the copy written by
			// cacheBitmapByUrl.
			saveBitmap(context, bitmap, PERSIST_PREFIX +md5(bitmapPath));
	}
	
	// чтение персистентной копии картинки из кэша
	public final static Bitmap getCacheBitmapPersistByUrl(final Context context, final String bitmapPath){
		return getBitmap(context, PERSIST_PREFIX +md5(bitmapPath));
	}
	
	public final static void cacheBitmapByUrl(final Context context, final String bitmapPath, final Bitmap bitmap) throws IOException{
		saveBitmap(context, bitmap, md5(bitmapPath));
	}
	
	public final static Bitmap getCacheBitmapByUrl(final Context context, final String bitmapPath){
		return getBitmap(context, md5(bitmapPath));
	}
	
    public final static String md5(final String s)
   {
       final String MD5 = "MD5";
       try {
           // Create MD5 Hash
           MessageDigest digest = java.security.MessageDigest
                   .getInstance(MD5);
           // Hashes the string's bytes in the platform default charset.
           digest.update(s.getBytes());
           byte messageDigest[] = digest.digest();
           
           // Create Hex String
           StringBuffer hexString = new StringBuffer();
           for (int i = 0; i < messageDigest.length; i++)
           {
        	   // Masking with 0xFF turns the signed byte into a value from 0 to 255, and the loop
        	   // pads it to two digits, for example byte 0x0A gives "a" and then "0a". This yields
        	   // 32 lowercase hex characters for the 16-byte digest.
        	   String h = Integer.toHexString(0xFF & messageDigest[i]);
               while (h.length() < 2)
               {
                       h = "0" + h;
               }
               hexString.append(h);
           }
           return hexString.toString();

       } catch (NoSuchAlgorithmException e) {
           e.printStackTrace();
       }
       return "";
   }
	
	
}
