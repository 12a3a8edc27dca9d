/*
 * Smoothly scrolls the drawer list to a tab, looking up its index by id only when run, so changes
 * made after posting are respected.
 */
package ru.pelraro.search.tabs;

import java.util.UUID;

final class ScrollToTabRunnable implements Runnable {
	final TabsController tabsController;
	final UUID tabId;

	ScrollToTabRunnable(TabsController t, final UUID id) {
		tabsController = t;
		tabId = id;
	}

	@Override
	public void run() {
		tabsController.rightDrawerList.smoothScrollToPosition(tabsController.tabIds.indexOf(tabId));
	}
}
