/*
 * Downloads images by URL into files-dir/MailRuBrowser/news_images and reads them back as Bitmaps.
 * Each file is named after the last path segment of its URL. save returns that name, get and
 * getBitmap turn it back into the file, and removeAll deletes the whole folder.
 */
package ru.pelraro.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class FileSystem {
	public static final String TAG = "FileSystem";
	private static String dirName = "MailRuBrowser";
	private static File getPath(Context context){
		// The application context gives the same files directory whichever Context is passed in.
		Context app = context.getApplicationContext();
		return app.getFilesDir();
	}
	
	public static String save(Context context, String url_file) {
		String nameFile = getFileName(url_file);
		try {
			File res = getPath(context);
			File rootDir = new File(res.getAbsolutePath()+"/"+dirName+"/news_images");
	    	if(!rootDir.exists()) { 
	    		rootDir.mkdirs();//If there is no folder it will be created. 
	    		new File(rootDir, ".nomedia");
	    	}
			URL url = new URL(url_file);
			File file = new File(rootDir, nameFile); 

			// This is blocking network I/O, so on Android it must run off the main thread.
			URLConnection ucon = url.openConnection();

			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			// Bytes are read one at a time into a growable buffer that starts at 5000 bytes. The
			// whole image is held in memory before it is written.
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			while((current = bis.read()) != -1){
				baf.append((byte) current);
			} 

			FileOutputStream fos = new FileOutputStream(file);
			fos.write(baf.toByteArray());
			fos.flush();
			fos.close();
			return nameFile;
		} catch (IOException e) {
			DebugLog.log(TAG+":saveFile", "Error: "+e);
		}  
		// On IOException the name is still returned, so the caller receives a file name whether or
		// not the download succeeded.
		return nameFile;
	}
	
	public static void removeAll(Context context){
		File res = getPath(context);
		File rootDir = new File(res.getAbsolutePath()+"/"+dirName+"/news_images/");
		FileSystem.deleteRecursive(rootDir);
	}
	
	private static void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);	 
	    fileOrDirectory.delete();
	}
	
	public static File get(Context context, String nameFile){
		File res = getPath(context);
		File file = new File(res.getAbsolutePath()+"/"+dirName+"/news_images/"+nameFile); 
		return file;
	}
	
	public static Bitmap getBitmap(Context context, String nameFile){
		File res = get(context, nameFile);
		return BitmapFactory.decodeFile(res.getAbsolutePath());
	}
	
	private static String getFileName(String fileUrl) {
		// With no '/' present, lastIndexOf gives -1 and the whole string is returned.
		String path = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
		return path;
	}
}
