package ru.pelraro.search.tabs;

final class SelectionListener implements RemoveCallback {
	final TabsController tabsController;

	SelectionListener(TabsController t) {
		tabsController = t;
	}

	@Override
	public void onDismiss(int[] adapterPositions) {
		// Only the first dismissed position is removed; an empty array does nothing.
		if (adapterPositions.length > 0) {
			final int position = adapterPositions[0];
			tabsController.removeTabAt(position);
		}
	}
}
