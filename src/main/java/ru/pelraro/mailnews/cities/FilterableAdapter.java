package ru.pelraro.mailnews.cities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * General adapter that filters input text and a subset of its items.
 * Sub-class is responsible of data adding/removing.
 * Override: matches(), getSourceView(), getSourceCount()
 * 
 *
 */
public abstract class FilterableAdapter extends BaseAdapter {

	private String filter = "";
	/**
	 * Maps a visible position to its source index; only the first visibleCount entries are valid.
	 */
	private int[] visibleIndices = new int[0];
	private int visibleCount = 0; 

	public FilterableAdapter() {
	}
	
	public final int getCount() {
		return visibleCount;
	} 
	
	/** Re-calculate and rebuild visible records if the source is changed. */
	public void notifyDataSetChanged() {
		// Must be called after the data changes or the filter or selection is set; until then
		// getCount and getView use stale indices.
		int size = getSourceCount();
		visibleIndices = new int[size];
		visibleCount = 0;
		for (int i=0; i<size; i++) {
			if (matches(i, filter))
				visibleIndices[visibleCount++] = i;
		}
		super.notifyDataSetChanged();
	}
	
	/** Transform real source position to output position. */
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The position is a visible index; the subclass gets the source index.
		int pos = visibleIndices[position];
		return getSourceView(pos, convertView);
	}
	
	/** Override to filter out unneeded rows. */
	protected boolean matches(int position, String filter) {
		return true;
	}

	/** Override: number of items in data source. */
	public abstract int getSourceCount();
	
	/** Get view by source (non-filtered) position. */
	public abstract View getSourceView(int position, View convertView);
	
	/** Change input filter text and invalidate positions. */
	public final FilterableAdapter setFilter(String s) {
		// Null is stored as empty, so matches never sees a null filter.
		if (s == null) 
			filter = "";
		else
			filter = s;
		// Does not refilter; call notifyDataSetChanged afterwards.
		return this;
	}
}
