/*
 * Selects the tab at the clicked row's position through the controller; the row view and the item
 * id are ignored.
 */
package ru.pelraro.search.tabs;

import android.view.View;
import android.widget.AdapterView;

final class TabItemClickListener implements AdapterView.OnItemClickListener {
	final TabsController tabsController;

	TabItemClickListener(TabsController t) {
		tabsController = t;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		tabsController.selectTab(position);
	}
}
