/*
 * Base of the SDK's requests. It holds the URL, the form parameters and the retry limit, and
 * records the outcome of each attempt. run does the blocking HTTP exchange and is package-private,
 * so within the shown code only AdLogger calls it. The outcome fields are written under the
 * object's lock so that isSucceeded and getFailCount give consistent answers on the main thread.
 */
package ru.pelraro.android.adman.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import ru.pelraro.android.adman.AdmanLog;

/**
 * One request to the ad server: its parameters are posted as a form (a request without parameters
 * is a plain GET). A failed request is sent again, by the queue, while its fail count has not passed
 * its maximum.
 */
public abstract class AdTask {

	private final String url;
	private final Map<String, String> params;
	private final int maxFailures;
	private RequestCallback listener;
	private boolean succeeded;
	/**
	 * Counts failed attempts only; a success leaves it unchanged.
	 */
	private int failCount;
	/**
	 * Replaced on every attempt, so it is null after a failure even if an earlier attempt
	 * succeeded.
	 */
	private String body;

	AdTask(final String url, final Map<String, String> params, final int maxFailures) {
		this.url = url;
		this.params = params;
		this.maxFailures = maxFailures;
	}

	public String getRequestUrl() {
		return url;
	}

	/** The answer's text, once the request succeeded. */
	public String getBody() {
		return body;
	}

	public synchronized boolean isSucceeded() {
		return succeeded;
	}

	public synchronized int getFailCount() {
		return failCount;
	}

	public int getMaxFailures() {
		return maxFailures;
	}

	public synchronized RequestCallback getListener() {
		return listener;
	}

	public synchronized void setListener(final RequestCallback listener) {
		this.listener = listener;
	}

	/** Sends the request on the calling thread; returns whether it succeeded. */
	final boolean run() {
		boolean ok = false;
		String text = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			StringBuilder form = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> param : params.entrySet()) {
					// Entries with a null value are skipped. Keys and values are UTF-8 encoded in
					// the map's iteration order, so {a=1, b=x y} becomes a=1&b=x+y.
					if (param.getValue() != null) {
						form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
								.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
					}
				}
			}
			// Only a non-empty form makes the request a POST; with no parameters, or only null
			// values, it stays a GET.
			if (form.length() > 0) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = connection.getResponseCode();
			// Any 2xx code counts as success; any other code is a failure, and its body is not
			// read.
			ok = code >= 200 && code < 300;
			if (ok) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				// Reads to the end of the stream and decodes the bytes as UTF-8 whatever charset
				// the response declares.
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				in.close();
				text = bytes.toString("UTF-8");
			}
			connection.disconnect();
		} catch (IOException e) {
			AdmanLog.debug("request failed: " + url + " " + e);
		}
		// Success, body and fail count are written together under the lock, so the synchronized
		// getters see a finished attempt.
		synchronized (this) {
			succeeded = ok;
			body = text;
			if (!ok) {
				failCount++;
			}
		}
		return ok;
	}
}
