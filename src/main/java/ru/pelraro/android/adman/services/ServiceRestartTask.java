/*
 * Posted after a poll runs out of requests: it polls again if requests arrived meanwhile,
 * otherwise it stops the service.
 */
package ru.pelraro.android.adman.services;

final class ServiceRestartTask implements Runnable {

	final AdmanService service;

	ServiceRestartTask(AdmanService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		if (service.isDestroyed() == false) {
			if (service.requestQueue.hasRequests()) {
				service.startPolling();
			} else {
				service.stopSelf();
			}
		}
	}
}
