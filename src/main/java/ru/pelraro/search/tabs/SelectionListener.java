package ru.pelraro.search.tabs;

import java.util.Arrays;

final class SelectionListener implements RemoveCallback {
	final TabsController tabsController;

	SelectionListener(TabsController t) {
		tabsController = t;
	}

	@Override
	public void onDismiss(int[] adapterPositions) {
		// Every dismissed position is removed, highest first; an empty array does nothing.
		if (adapterPositions.length > 0) {
			final int[] positions = adapterPositions.clone();
			Arrays.sort(positions);
			for (int i = positions.length - 1; i >= 0; i--) {
				tabsController.removeTabAt(positions[i]);
			}
		}
	}
}
