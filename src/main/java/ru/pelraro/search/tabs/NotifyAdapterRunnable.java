/*
 * Tells the controller's tab adapter that its data changed, as a task that can be posted to run
 * later.
 */
package ru.pelraro.search.tabs;

final class NotifyAdapterRunnable implements Runnable {
	final TabsController tabsController;

	NotifyAdapterRunnable(TabsController t) {
		tabsController = t;
	}

	@Override
	public void run() {
		tabsController.tabsAdapter.notifyDataSetChanged();
	}
}
