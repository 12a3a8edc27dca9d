/*
 * Runnable that closes the given StatisticsWorkaroundActivity by calling finish when run.
 */
package ru.pelraro.portalwidget.datamodel;

final class StatisticsFinishRunnable implements Runnable {
	final StatisticsWorkaroundActivity activity;

	StatisticsFinishRunnable(final StatisticsWorkaroundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.finish();
	}
}
