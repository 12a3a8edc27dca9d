/*
 * Static hub for outgoing requests. send checks connectivity and either runs the task on one
 * background thread or queues it and starts AdmanService. After each attempt, execute decides on a
 * retry from the fail count and posts the listener call to the main looper, so listeners always
 * run on the main thread. The two log overloads build EventRequests: one for a log line sent to
 * the event URL, and one for each statistics URL.
 */
package ru.pelraro.android.adman.request;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.services.AdmanService;

/**
 * Sends the SDK's requests in the background and tells their listeners on the main thread. While
 * the device is offline, and after a failure that may be tried again, a request waits in the queue
 * that AdmanService sends when the network is there. Also sends the SDK's log lines and the
 * banners' statistics URLs.
 */
public final class AdLogger {

	private static final RequestQueue queue = new RequestQueue();
	/**
	 * A single thread runs the tasks one at a time, in the order they were submitted.
	 */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	private AdLogger() {
	}

	public static RequestQueue getRequestQueue() {
		return queue;
	}

	public static ExecutorService getExecutor() {
		return executor;
	}

	public static void send(final AdTask task, final Context context) {
		// The application context is used so that the background task and the service do not hold
		// on to an activity.
		final Context appContext = context.getApplicationContext();
		if (isOnline(appContext)) {
			executor.execute(new Runnable() {
				@Override
				public void run() {
					execute(task, appContext);
				}
			});
		} else {
			AdmanLog.debug("offline, request queued: " + task.getRequestUrl());
			enqueue(task, appContext);
		}
	}

	/** Sends a request on the calling thread, queues it again when it may be retried, and tells its listener. */
	static void execute(final AdTask task, final Context context) {
		// run has already raised the fail count when this check runs. For example, with
		// maxFailures 2 a task is queued again after failures one and two (counts 1 and 2) and
		// dropped after the third (3 > 2).
		if (!task.run() && task.getFailCount() <= task.getMaxFailures()) {
			enqueue(task, context);
		}
		// The listener is told after every attempt, including a failed or requeued one, so it must
		// check isSucceeded.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				RequestCallback listener = task.getListener();
				if (listener != null) {
					listener.onComplete(task);
				}
			}
		});
	}

	private static void enqueue(final AdTask task, final Context context) {
		queue.add(task);
		// The service is started on every enqueue; starting a service that is already running
		// delivers a new start request to it.
		context.startService(new Intent(context, AdmanService.class));
	}

	private static boolean isOnline(final Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// No active network, or one that is not yet connected, counts as offline.
			return info != null && info.isConnected();
		} catch (SecurityException e) {
			// as AdmanService: assume that we are connected
			return true;
		}
	}

	/**
	 * Sends a line to the SDK's log on the ad server: the message, the class it comes from, its level
	 * (30 warning, 40 error, 50 internal error), its kind and its source (a request URL).
	 */
	public static void log(final String message, final String className, final int level, final String type,
			final String source, final Context context) {
		AdmanLog.debug(message);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("event", "log");
		params.put("message", message);
		params.put("class", className);
		params.put("level", String.valueOf(level));
		params.put("type", type);
		params.put("source", source);
		params.put("adman_ver", "2.0.10");
		send(new EventRequest(Endpoints.getEventUrl(), params), context);
	}

	/** Calls each statistics URL. */
	public static void log(final List<String> stats, final Context context) {
		for (String url : stats) {
			// Null parameters make each request a plain GET; an empty list sends nothing.
			send(new EventRequest(url, null), context);
		}
	}
}
