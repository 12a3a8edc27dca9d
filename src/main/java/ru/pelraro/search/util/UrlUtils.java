/*
 * Classifies URL strings. Three fixed asset pages count as internal, web URLs are checked against
 * the platform pattern, and links to the search host that carry an nwapp parameter are recognized.
 * readAsset loads an asset file's text by its file name.
 */
package ru.pelraro.search.util;

import android.net.Uri;
import android.util.Patterns;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class UrlUtils
{
	public static boolean isBlankPage(final String url)
	{
		// A null url is never treated as an internal page.
		return (url != null)
		       ? url.equals("file:///android_asset/blank.html")
		       : false;
	}

	public static boolean isVersionPage(final String url)
	{
		return (url != null)
		       ? url.equals("file:///android_asset/version.html")
		       : false;
	}

	public static boolean isShowcasePage(final String url)
	{
		return (url != null)
		       ? url.equals("file:///android_asset/showcase.html")
		       : false;
	}

	public static boolean isInternalPage(final String url)
	{
		return isBlankPage(url) || isVersionPage(url) || isShowcasePage(url);
	}

	public static boolean isWebUrl(final String url)
	{
		// The whole string must match the pattern, not just part of it.
		return Patterns.WEB_URL.matcher(url).matches();
	}

	public static boolean isMalformedUrl(final String url)
	{
		boolean malformedUrl = true;

		try
		{
			// The URL is built only as a check. It fails for a missing or unknown protocol, so
			// text without a scheme counts as malformed.
			new URL(url);
			malformedUrl = false;
		}
		catch (IOException exception)
		{
			DebugLog.log ("isAddPref", "Error: " + exception);
		}

		return malformedUrl;
	}

	/**
	 * True only for web URLs on the search host (where MainActivity sends its searches) that carry an
	 * nwapp query parameter.
	 */
	public static boolean isSearchAppLink(final String url)
	{
		if(!UrlUtils.isWebUrl(url))
			return false;

		final Uri uri = Uri.parse(url);

		// Three conditions must all hold: there is a host, the host equals the search host
		// exactly, and an nwapp parameter is present with any value.
		if (uri.getHost() != null && uri.getHost().equals("search.example") && uri.getQueryParameter("nwapp") != null)
		{
			return true;
		}

		return false;
	}

	public static String readAsset(final String path)
	{
		final File file = new File(path);
		byte[] buffer = null;

		try
		{
			InputStream is = AppContextHolder.appContext.getAssets().open(file.getName());

			// The buffer size comes from available(), and a single read call fills the buffer.
			int size = is.available();
			buffer = new byte[size];

			is.read(buffer);
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// If opening fails the buffer is null and an empty string is returned.
		return (buffer != null) ? new String(buffer) : "";
	}
}
