/*
 * Caches the child views of one tab row, each looked up once by id when the holder is made, so the
 * adapter can rebind a recycled row without searching its tree again. Any id absent from the
 * inflated layout leaves its field null.
 */
package ru.pelraro.search.tabs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.pelraro.search.ViewIds;

final class TabViewHolder {
	final TabsAdapter adapter;
	LinearLayout dominantColorLayout;
	ImageView faviconView;
	TextView urlView;
	LinearLayout rootLayout;
	LinearLayout titleLayout;
	LinearLayout closeButtonContainer;
	ImageView closeButton;

	public TabViewHolder(TabsAdapter a, View v) {
		adapter = a;
		dominantColorLayout = (LinearLayout) v.findViewById(ViewIds.dominantColor);
		faviconView = (ImageView) v.findViewById(ViewIds.favicon);
		urlView = (TextView) v.findViewById(ViewIds.urlTextView);
		rootLayout = (LinearLayout) v.findViewById(ViewIds.rootTabItemLayout);
		titleLayout = (LinearLayout) v.findViewById(ViewIds.titleLayout);
		closeButton = (ImageView) v.findViewById(ViewIds.closeTabButton);
		closeButtonContainer = (LinearLayout) v.findViewById(ViewIds.closeTabButtonContainer);
	}
}
