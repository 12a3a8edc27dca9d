/*
 * A synchronized first-in, first-out list of AdTasks that holds no duplicates: add skips a task
 * the list already contains, and processNext takes the head and runs it through AdLogger.execute
 * on the caller's thread.
 */
package ru.pelraro.android.adman.request;

import android.content.Context;

import java.util.LinkedList;

/**
 * Requests waiting for the network (or to be sent again after a failure); AdmanService sends them
 * one by one while the device is online.
 */
public final class RequestQueue {

	private final LinkedList<AdTask> tasks = new LinkedList<AdTask>();

	public synchronized boolean hasRequests() {
		return !tasks.isEmpty();
	}

	/**
	 * contains uses AdTask.equals, so a task equal to one already waiting is dropped rather than
	 * queued twice.
	 */
	synchronized void add(final AdTask task) {
		if (!tasks.contains(task)) {
			tasks.add(task);
		}
	}

	private synchronized AdTask next() {
		return tasks.poll();
	}

	/**
	 * Sends the next request on the calling thread; returns whether more are waiting.
	 */
	public boolean processNext(final Context context, final String networkType) {
		AdTask task = next();
		if (task != null) {
			AdLogger.execute(task, context);
		}
		return hasRequests();
	}
}
