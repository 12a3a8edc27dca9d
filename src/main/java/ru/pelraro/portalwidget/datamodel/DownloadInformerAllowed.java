/*
 * Crash-manager listener that makes the crash-reporting library upload stored crash reports
 * automatically, without asking the user first.
 */
package ru.pelraro.portalwidget.datamodel;

final class DownloadInformerAllowed extends net.hockeyapp.android.CrashManagerListener {
	final DownloadInformerService downloadService;

	DownloadInformerAllowed(final DownloadInformerService downloadService) {
		this.downloadService = downloadService;
	}

	@Override
	public final boolean shouldAutoUploadCrashes() {
		return true;
	}
}
