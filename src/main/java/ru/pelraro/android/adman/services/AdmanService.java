/*
 * Keeps a started service alive while a shared request queue is drained on a background executor,
 * but only while the device reports a network. Connectivity broadcasts refresh the cached
 * connected flag and network type and then try to poll, and so does every start command. A poll
 * task runs until processNext returns false or the service goes offline, is destroyed or is
 * interrupted. If the queue ran out, it posts a restart task to the main handler, which polls
 * again or stops the service. The flags are read from both the executor thread and the main
 * thread, so every accessor synchronizes on the service.
 */
package ru.pelraro.android.adman.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.request.AdLogger;
import ru.pelraro.android.adman.request.RequestQueue;

public final class AdmanService extends Service {
	private boolean connected = false;
	private String networkType;
	private boolean pollRunning = false;
	private boolean destroyed = false;
	/**
	 * Created with the service, registered in onCreate and unregistered in onDestroy; it calls
	 * back into refreshConnectionState.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);
	/**
	 * Package-visible so ServiceRestartTask can check it. It is set from AdLogger in onCreate and
	 * set to null in onDestroy.
	 */
	RequestQueue requestQueue;
	private ExecutorService executor;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the service, so tasks
	 * posted here run on that thread, not on the executor.
	 */
	Handler handler = new Handler();

	private synchronized void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	/**
	 * Resets to disconnected with no type first, so a null NetworkInfo leaves the service offline.
	 * The last step retries polling, so a reconnect resumes draining.
	 */
	static void refreshConnectionState(AdmanService service) {
		service.setConnected(false);
		service.setNetworkType(null);
		try {
			ConnectivityManager connectivityManager =
					(ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null) {
				service.setConnected(networkInfo.isConnected());
				service.setNetworkType(networkInfo.getTypeName());
			}
		} catch (SecurityException ex) {
			// assume that we are connected
			service.setConnected(true);
		}
		AdmanLog.debug("connection status: " + (service.isConnected() ? "connected" : "disconnected"));
		service.startPolling();
	}

	final synchronized void setConnected(boolean connected) {
		this.connected = connected;
	}

	private synchronized void markDestroyed() {
		this.destroyed = true;
	}

	private synchronized boolean isPollRunning() {
		return pollRunning;
	}

	/**
	 * Starts a poll task only when connected, no task is already draining, and the queue is not
	 * empty; the pollRunning flag keeps two tasks from running at once.
	 */
	final void startPolling() {
		if (isConnected() && !isPollRunning() && requestQueue.hasRequests()) {
			try {
				executor.execute(new ConnectionPollTask(this, requestQueue, (byte) 0));
			} catch (Throwable e) {
				AdmanLog.debug(e.getMessage());
			}
		}
	}

	public final synchronized void setPollRunning(boolean pollRunning) {
		this.pollRunning = pollRunning;
	}

	public final synchronized boolean isConnected() {
		return connected;
	}

	public final synchronized String getNetworkType() {
		return networkType;
	}

	public final synchronized boolean isDestroyed() {
		return destroyed;
	}

	@Override
	public final IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public final void onCreate() {
		AdmanLog.debug("AdmanService created");
		super.onCreate();
		// The queue and executor come from AdLogger; onDestroy only drops these references and
		// does not shut the executor down.
		requestQueue = AdLogger.getRequestQueue();
		executor = AdLogger.getExecutor();
		// connected starts false, so nothing polls until this receiver gets a connectivity
		// broadcast.
		registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public final void onDestroy() {
		AdmanLog.debug("AdmanService destroyed");
		super.onDestroy();
		unregisterReceiver(networkReceiver);
		// Marking the service destroyed and disconnected makes a running poll task stop at its
		// next check and a pending restart task do nothing.
		markDestroyed();
		setConnected(false);
		requestQueue = null;
		executor = null;
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		startPolling();
		// Not sticky: if the system kills the service, it is not recreated until something starts
		// it again.
		return Service.START_NOT_STICKY;
	}
}
