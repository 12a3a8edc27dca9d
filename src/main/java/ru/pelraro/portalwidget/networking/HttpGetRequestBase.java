/*
 * Performs an HTTP GET and collects the status, headers and body into an HttpGetResponseBase.
 * execute first appends query parameters read from shared preferences and Tools, then sets the
 * caller's headers followed by fixed ones. It sends the request by asking for the status code and
 * reads the body in chunks, unzipping it when the response reports gzip. The finally block
 * disconnects the connection even when reading throws.
 */
package ru.pelraro.portalwidget.networking;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import ru.pelraro.portalwidget.storage.SharedPrefStorageTools;

public class HttpGetRequestBase {

	public final static String LOG_TAG = HttpGetResponseBase.class.getName();

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// read chunk size
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	public final static int HTTP_GET_STREAM_READ_CHUNK_SIZE = 65536;

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// execute http get request
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	public final static HttpGetResponseBase execute(Context context, String urlString, HttpHeaders headers) throws IOException {

		HttpGetResponseBase result = new HttpGetResponseBase();

		if (urlString.contains("?"))
			urlString = new StringBuilder().append(urlString).append("&first=").append(SharedPrefStorageTools.getFirstOrigin(context)).append("&current=").append(SharedPrefStorageTools.getCurrentOrigin(context)).toString();
		else
			urlString = new StringBuilder().append(urlString).append("?first=").append(SharedPrefStorageTools.getFirstOrigin(context)).append("&current=").append(SharedPrefStorageTools.getCurrentOrigin(context)).toString();

		if (urlString.contains("?"))
			urlString = new StringBuilder().append(urlString).append("&device_id=").append(Tools.getDeviceIdPrefs(context)).toString();
		else
			urlString = new StringBuilder().append(urlString).append("?device_id=").append(Tools.getDeviceIdPrefs(context)).toString();
		if (urlString.contains("?"))
			urlString = new StringBuilder().append(urlString).append("&device=android").toString();
		else
			urlString = new StringBuilder().append(urlString).append("?device=android").toString();
		URL url = new URL(urlString);

		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

		InputStream in = null;

		try {

			HttpHeaders.setHeadersToHttpUrlConnection(urlConnection, headers);

			// Requesting gzip explicitly means HttpURLConnection leaves the body compressed, which
			// is why the stream is wrapped in GZIPInputStream below when
			// Tools.isContentGzipEncoded reports gzip.
			urlConnection.setRequestProperty("Accept-Encoding", "gzip");
			urlConnection.setRequestProperty("Accept-Charset", "utf-8");
			urlConnection.setRequestProperty("User-Agent", HttpRequestUserAgentHelper.getInstance().getUserAgent(context));

			// getResponseCode sends the request, so every request header must be set before this
			// line.
			int responseCode = urlConnection.getResponseCode();
			result.setHttpResponseCode(responseCode);

			HttpHeaders responseHeaders = HttpHeaders.getHeadersFromHttpUrlConnnection(urlConnection);
			result.setHttHeaders(responseHeaders);

			// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
			// read stream content
			// ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

			try {
				in = new BufferedInputStream(urlConnection.getInputStream());
			} catch (IOException e) {
				// HttpURLConnection throws here for error statuses such as 404; the exception is
				// only printed, so the result keeps its code and headers but its data stays null.
				e.printStackTrace();
			}

			if (in != null) {

				if (Tools.isContentGzipEncoded(responseHeaders))
					in = new GZIPInputStream(in);

				int totalReadedBytes = 0;
				int actualReadedBytesCount = 0;
				byte[] bytesChunk = new byte[HTTP_GET_STREAM_READ_CHUNK_SIZE];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// read returns -1 at the end of the stream, which ends the loop; a read of 0 bytes
				// writes nothing, and each pass takes at most 65536 bytes.
				while (actualReadedBytesCount >= 0) {
					actualReadedBytesCount = in.read(bytesChunk, 0, HTTP_GET_STREAM_READ_CHUNK_SIZE);
					if (actualReadedBytesCount > 0) {
						baos.write(bytesChunk, 0, actualReadedBytesCount);
						totalReadedBytes += actualReadedBytesCount;
					}
				}

				result.setHttpResponseData(baos.toByteArray());
				in.close();
			}

		} finally {
			
			urlConnection.disconnect();
		}

		return result;
	}
}
