/*
 * Binds the list of tab ids to drawer rows, reading each tab's url, favicon and colour from the
 * id-to-info map and highlighting the selected tab. The list and the map are the objects passed
 * in, so the owner changes them and then asks for a refresh. Each bind also checks the row count
 * and reports any change through the count listener.
 */
package ru.pelraro.search.tabs;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import ru.pelraro.search.Layout;
import ru.pelraro.search.ResourceIds;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.util.AppContextHolder;

public final class TabsAdapter extends ArrayAdapter<UUID> {
	private UUID selectedTab = null;
	Activity activity;
	List<UUID> tabIds;
	HashMap<UUID, TabInfo> tabInfos;
	OnTabChangeListener tabChangeListener;
	OnCountChangeListener countListener;

	public TabsAdapter(
			final Activity act,
			final List<UUID> tiIds,
			final HashMap<UUID, TabInfo> tInfos,
			final OnTabChangeListener changeListener,
			final OnCountChangeListener listener) {
		super(act, 0, tiIds);
		activity = act;
		tabIds = tiIds;
		tabInfos = tInfos;
		tabChangeListener = changeListener;
		countListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(Layout.search_tab_item, null);
		}

		// The holder is stored under a keyed tag, so a recycled row keeps its holder and the
		// lookups run once per inflated view.
		TabViewHolder holder = (TabViewHolder) v.getTag(ViewIds.id_holder);
		if (holder == null) {
			holder = new TabViewHolder(this, v);
			v.setTag(ViewIds.id_holder, holder);
		}

		TabInfo ti = tabInfos.get(tabIds.get(position));
		if (ti != null) {
			holder.urlView.setText(ti.getUrl());
			holder.faviconView.setImageBitmap(ti.getFavicon());
			holder.dominantColorLayout.setBackgroundColor(ti.getFaviconColor());
			if (selectedTab != null && selectedTab.equals(tabIds.get(position))) {
				holder.titleLayout.setBackgroundColor(AppContextHolder.appContext.getResources().getColor(ResourceIds.tab_background_current));
			} else {
				holder.titleLayout.setBackgroundColor(AppContextHolder.appContext.getResources().getColor(ResourceIds.tab_background_default));
			}
			// A new listener is attached on every bind because recycling can move this view to
			// another position.
			holder.closeButtonContainer.setOnClickListener(new TabClickListener(this, position));
		}

		// lastCount starts at -1, so the first bound row always reports the count. After that,
		// only a changed size reports again; for example, going from 4 to 5 tabs fires once more.
		if (getCount() != lastCount) {
			countListener.onCountChange(getCount());
			lastCount = getCount();
		}
		return v;
	}

	public void setSelectedTab(final UUID id) {
		selectedTab = id;
	}

	int lastCount = -1;
}
