/*
 * Stores downloaded news images in a PortalApp/news_images folder inside the app's files directory
 * and reads them back. saveImage names the file after the last path segment of the URL and returns
 * that name, which loadImage then takes as its path. clearImages deletes the whole folder. The
 * download runs on the calling thread.
 */
package ru.pelraro.search.util;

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

public final class NewsImageCache
{
	private static String cacheFolder = "PortalApp";

	public static String saveImage(Context actv, String url)
	{
		// For a URL ending in /img/a.jpg the name is a.jpg. The name is returned whether or not
		// the download and write succeed.
		String iconName = url.substring(url.lastIndexOf('/') + 1);

		try
		{
			Context applicationContext = actv.getApplicationContext();
			File filesDir = applicationContext.getFilesDir();
			File dir = new File (filesDir.getAbsolutePath() + "/" + cacheFolder + "/news_images");

			if(!dir.exists())
			{
				// Creates any missing parent folders.
				dir.mkdirs();

				File nomedia = new File(dir, ".nomedia");
			}

			URL imageUrl = new URL(url);
			File file = new File(dir, iconName);
			InputStream inputStream  = null;
			URLConnection urlConn = null;

			urlConn = imageUrl.openConnection();
			inputStream = urlConn.getInputStream();

			BufferedInputStream bufferinstream = new BufferedInputStream(inputStream);
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;

			try
			{
				// Reads one byte at a time into a growable buffer that starts at 5000 bytes, so
				// the whole image is held in memory before it is written.
				while((current = bufferinstream.read()) != -1) { baf.append((byte)current); }
			}
			finally
			{
				// Closed in finally, so the stream is released even if a read throws.
				bufferinstream.close();
			}

			// An existing file with the same name is overwritten.
			FileOutputStream fos = new FileOutputStream(file);

			fos.write(baf.toByteArray());
			fos.flush();
			fos.close();
		}

		catch (IOException exception)
		{
			// Only IOException is caught and logged; this includes MalformedURLException.
			DebugLog.log ("FileSystem:saveFile", "Error: " + exception);
		}

		return iconName;
	}

	public static void clearImages(Context actv)
	{
		Context applicationContext = actv.getApplicationContext();

		File filesDir = applicationContext.getFilesDir();
		File cacheDir = new File(filesDir.getAbsolutePath() + "/" + cacheFolder + "/news_images/");

		deleteRecursively(cacheDir);
	}

	/**
	 * Deletes the children before the directory, because File.delete removes only empty
	 * directories.
	 */
	private static void deleteRecursively(File dir)
	{
		if(dir.isDirectory())
			for(File file : dir.listFiles())
				deleteRecursively(file);

		dir.delete();
	}

	public static Bitmap loadImage(Context actv, String path)
	{
		Context applicationContext = actv.getApplicationContext();
		File filesDir = applicationContext.getFilesDir();
		String fullpath = filesDir.getAbsolutePath() + "/" + cacheFolder + "/news_images/" + path;
		File imgFile = new File(fullpath);
		// decodeFile returns null when the file is missing or is not an image.
		Bitmap bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

		return bmp;
	}
}
