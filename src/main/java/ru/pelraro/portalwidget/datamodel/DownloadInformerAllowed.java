package ru.pelraro.portalwidget.datamodel;

final class DownloadInformerAllowed extends net.hockeyapp.android.g {
	final DownloadInformerService downloadService;

	DownloadInformerAllowed(final DownloadInformerService downloadService) {
		this.downloadService = downloadService;
	}

	/**
	 * Always true, whatever the caller passes.
	 */
	@Override
	public final Boolean a() {
		return true;
	}
}
