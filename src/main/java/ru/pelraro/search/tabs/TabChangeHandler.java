/*
 * Animates the dismissal of the tab row at the given position, and does nothing when the
 * controller returns no child view for it.
 */
package ru.pelraro.search.tabs;

import android.view.View;

final class TabChangeHandler implements OnTabChangeListener {
	final TabsController tabsController;

	TabChangeHandler(TabsController t) {
		tabsController = t;
	}

	@Override
	public void onTabChange(int position) {
		View child = tabsController.getChildViewAt(position);
		if (child != null) {
			tabsController.animateDismiss(child, position);
		}
	}
}
