/*
 * Meets TabHost's need for a content view per tab with a blank placeholder.
 */
package ru.pelraro.search.tabs;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty content view: the tab's page is a WebViewFragment in the real tab content.
 */
final class TabViewFactory implements TabHost.TabContentFactory {
	final FragmentActivity activity;

	TabViewFactory(FragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		// A new View for each tag, with zero minimum size, so the placeholder asks for no room of
		// its own.
		View view = new View(activity);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
