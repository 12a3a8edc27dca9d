/*
 * Performs an HTTP POST of a byte array and returns the status, headers and body in an
 * HttpGetResponseBase. execute appends the first, current and device_id query parameters, then
 * sets fixed-length streaming, the caller's headers and a User-Agent. It writes the whole body,
 * then reads the status code, headers and body, unzipping the body when the response reports gzip.
 * Redirects are not followed, and the finally block disconnects the connection.
 */
package ru.pelraro.portalwidget.networking;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import ru.pelraro.portalwidget.storage.SharedPrefStorageTools;

public class HttpPostRequestBase {

	public final static String LOG_TAG = HttpPostRequestBase.class.getName();

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// read chunk size
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	public final static int HTTP_GET_STREAM_READ_CHUNK_SIZE = 65536;

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// execute http post request
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	public final static HttpGetResponseBase execute(Context context, String urlString, HttpHeaders headers, byte[] data) throws IOException {

		HttpGetResponseBase result = new HttpGetResponseBase();

		if (urlString.contains("?"))
			urlString = new StringBuilder().append(urlString).append("&first=").append(SharedPrefStorageTools.getFirstOrigin(context)).append("&current=").append(SharedPrefStorageTools.getCurrentOrigin(context)).toString();
		else
			urlString = new StringBuilder().append(urlString).append("?first=").append(SharedPrefStorageTools.getFirstOrigin(context)).append("&current=").append(SharedPrefStorageTools.getCurrentOrigin(context)).toString();

		
		if (urlString.contains("?"))
			urlString = new StringBuilder().append(urlString).append("&device_id=").append(Tools.getDeviceIdPrefs(context)).toString();
		else
			urlString = new StringBuilder().append(urlString).append("?device_id=").append(Tools.getDeviceIdPrefs(context)).toString();
		
		URL url = new URL(urlString);

		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

		InputStream in = null;

		try {

			// setDoOutput must come before getOutputStream. Fixed-length mode sends the body
			// without buffering all of it and needs exactly data.length bytes to be written, so
			// data must be non-null; an empty array posts a zero-length body.
			urlConnection.setDoOutput(true);
			urlConnection.setFixedLengthStreamingMode(data.length);

			HttpHeaders.setHeadersToHttpUrlConnection(urlConnection, headers);

			urlConnection.setRequestProperty("Content-Length", "" + data.length);
			urlConnection.setRequestProperty("User-Agent", HttpRequestUserAgentHelper.getInstance().getUserAgent(context));
			// With redirects turned off, a 3xx status is returned as it is, and its Location
			// header appears in the response headers.
			urlConnection.setInstanceFollowRedirects(false);

			// The body must be written and the stream closed before getResponseCode, which
			// completes the exchange.
			OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
			out.write(data);
			out.flush();
			out.close();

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
				// Error statuses make getInputStream throw; only the stack trace is printed, so
				// data stays null while the code and headers are kept.
				e.printStackTrace();
			}

			if (in != null) {

				// No Accept-Encoding header is requested here, but a gzip response is still
				// unzipped.
				if (Tools.isContentGzipEncoded(responseHeaders))
					in = new GZIPInputStream(in);

				int totalReadedBytes = 0;
				int actualReadedBytesCount = 0;
				byte[] bytesChunk = new byte[HTTP_GET_STREAM_READ_CHUNK_SIZE];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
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
