/*
 * Opens the controller's drawer from the end edge (the right in left-to-right layouts) whenever
 * the clicked view is tapped.
 */
package ru.pelraro.search.tabs;

import android.view.Gravity;
import android.view.View;

final class DrawerOpenClickListener implements View.OnClickListener {
	final TabsController tabsController;

	DrawerOpenClickListener(TabsController t) {
		tabsController = t;
	}

	@Override
	public void onClick(View v) {
		tabsController.drawerLayout.openDrawer(Gravity.END);
	}
}
