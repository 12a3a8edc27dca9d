/*
 * Drains the queue on the executor thread one request at a time, passing the service and its
 * current network type to processNext. It marks the service's pollRunning flag for the whole loop.
 */
package ru.pelraro.android.adman.services;

import ru.pelraro.android.adman.request.RequestQueue;

final class ConnectionPollTask implements Runnable {

	final AdmanService service;
	private RequestQueue queue;

	private ConnectionPollTask(AdmanService service, RequestQueue queue) {
		this.service = service;
		this.queue = queue;
	}

	ConnectionPollTask(AdmanService service, RequestQueue queue, byte unused) {
		this(service, queue);
	}

	@Override
	public final void run() {
		service.setPollRunning(true);
		// true only when the queue ran out, not when polling was interrupted
		boolean finished = true;
		// The check runs before every processNext call, including the first, so no request is
		// processed once the service is offline, destroyed or interrupted.
		do {
			if (Thread.currentThread().isInterrupted() || !service.isConnected() || service.isDestroyed()) {
				finished = false;
				break;
			}
		} while (queue.processNext(service, service.getNetworkType()));
		service.setPollRunning(false);
		if (finished) {
			// Decided on the service's handler thread by ServiceRestartTask.
			service.handler.post(new ServiceRestartTask(service));
		}
	}
}
