/*
 * Shows the tab count as the controller's badge text, capping it so any count of 100 or more reads
 * 99.
 */
package ru.pelraro.search.tabs;

final class CountBadgeListener implements OnCountChangeListener {
	final TabsController tabsController;

	CountBadgeListener(TabsController t) {
		tabsController = t;
	}

	@Override
	public void onCountChange(final int count) {
		if (count < 100) {
			tabsController.tabsCount.setText(String.valueOf(count));
		} else {
			tabsController.tabsCount.setText("99");
		}
	}
}
