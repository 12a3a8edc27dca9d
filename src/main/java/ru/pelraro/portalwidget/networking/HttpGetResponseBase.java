/*
 * Holds one HTTP response as a status code, raw body bytes and headers. The request classes fill
 * it through setters, or the three-argument constructor fills it at once. The helper methods read
 * the same bytes as UTF-8 text, a Bitmap or JSON, and each returns null when the body is null or
 * empty.
 */
package ru.pelraro.portalwidget.networking;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetResponseBase {

	/**
	 * Stays at -1 until a status code is stored, so -1 means no code has been set.
	 */
	private int mHttpResponseCode = HTTP_RESPONSE_CODE_INVALID;

	public final static int HTTP_RESPONSE_CODE_INVALID = -1;

	/**
	 * Raw body bytes; null until set.
	 */
	private byte[] mHttpResponseData;

	private HttpHeaders mHttHeaders;

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// ctors
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	public HttpGetResponseBase() {

		super();
		setHttpResponseCode(HTTP_RESPONSE_CODE_INVALID);
	}

	public HttpGetResponseBase(int responseCode, byte[] data, HttpHeaders headers) {

		super();

		mHttpResponseCode = responseCode;
		setHttpResponseData(data);
		setHttHeaders(headers);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// getters, setters
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	public int getHttpResponseCode() {
		return mHttpResponseCode;
	}

	public void setHttpResponseCode(int mHttpResponseCode) {
		this.mHttpResponseCode = mHttpResponseCode;
	}

	public byte[] getHttpResponseData() {
		return mHttpResponseData;
	}

	public void setHttpResponseData(byte[] mHttpResponseData) {
		this.mHttpResponseData = mHttpResponseData;
	}

	public HttpHeaders getHttHeaders() {
		return mHttHeaders;
	}

	public void setHttHeaders(HttpHeaders mHttHeaders) {
		this.mHttHeaders = mHttHeaders;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// misc
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public String toString() {

		// Example output: "response code: 200 headers: ... data length: 512"; a null body counts
		// as length 0.
		return new StringBuilder().append("response code: ").append(mHttpResponseCode).append(" headers: ").append(mHttHeaders == null ? "null" : mHttHeaders.toString()).append(" data length: ")
				.append(mHttpResponseData == null ? 0 : mHttpResponseData.length).toString();
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////////
	// helpers
	// ////////////////////////////////////////////////////////////////////////////////////////////////////

	public String getAsString() throws UnsupportedEncodingException {

		String result = null;

		if (mHttpResponseData != null && mHttpResponseData.length > 0)
			result = new String(mHttpResponseData, "UTF-8");

		return result;
	}

	public final Bitmap getAsBitmap() {

		Bitmap result = null;

		if (mHttpResponseData != null && mHttpResponseData.length > 0) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// ARGB_8888 uses 4 bytes per pixel; decodeByteArray returns null when the bytes are
			// not a supported image format.
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			result = BitmapFactory.decodeByteArray(mHttpResponseData, 0, mHttpResponseData.length, options);
		}

		return result;
	}

	public final JSONObject getAsJsonObject() throws UnsupportedEncodingException, JSONException {
		
		JSONObject result = null;

		String responseString = getAsString();
		// A missing or empty body gives null rather than a JSONException, but malformed text still
		// throws JSONException.
		if (responseString != null)
		
			result = new JSONObject(responseString);
		
		return result;
	}

	public final JSONArray getAsJsonArray() throws UnsupportedEncodingException, JSONException {
		
		JSONArray result = null;

		String responseString = getAsString();
		// A body holding an object rather than an array throws JSONException.
		if (responseString != null)
		
			result = new JSONArray(responseString);
		
		return result;
	}
}
