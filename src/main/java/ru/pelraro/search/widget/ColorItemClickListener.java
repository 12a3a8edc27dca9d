/*
 * Records the clicked row's position as the configure screen's chosen colour index, which the save
 * step reads later.
 */
package ru.pelraro.search.widget;

import android.view.View;
import android.widget.AdapterView;

final class ColorItemClickListener implements AdapterView.OnItemClickListener {
	final WidgetConfigure configure;

	ColorItemClickListener(WidgetConfigure c) {
		configure = c;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		configure.selectedColorIndex = position;
	}
}
