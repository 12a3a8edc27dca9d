/*
 * Runnable that shows the localized no-internet message as a long toast, using the download
 * service as its context.
 */
package ru.pelraro.portalwidget.datamodel;

import android.widget.Toast;

import ru.pelraro.widget.R;

final class NoInternetToast implements Runnable {
	final DownloadInformerService downloadService;

	NoInternetToast(final DownloadInformerService downloadService) {
		this.downloadService = downloadService;
	}

	@Override
	public final void run() {
		Toast.makeText(this.downloadService, downloadService.getString(R.string.no_internet), Toast.LENGTH_LONG).show();
	}
}
