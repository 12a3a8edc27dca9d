/*
 * Bound to one row's close area, this listener reports that row's position to the adapter's
 * tab-change listener on click.
 */
package ru.pelraro.search.tabs;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final TabsAdapter adapter;
	final int position;

	TabClickListener(TabsAdapter a, int p) {
		adapter = a;
		position = p;
	}

	@Override
	public void onClick(View v) {
		adapter.tabChangeListener.onTabChange(position);
	}
}
