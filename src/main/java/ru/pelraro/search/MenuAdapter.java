/*
 * Supplies drawer rows from the menu map that MenuActivity builds, keyed by list position. Row 0
 * always uses the header layout. Other rows use the layout given to the constructor and show the
 * item's text for nav and action types. They take a background from the style slot, and the
 * position last passed to setChecked gets a green background and the activated text color.
 */
package ru.pelraro.search;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ru.pelraro.widget.R;

public class MenuAdapter extends BaseAdapter {
	private Map<Integer, String[]> menu = new HashMap<Integer, String[]>();
	private final Activity context;
	private final int resource;
	/**
	 * Null until setChecked is first called, so no row is highlighted before that.
	 */
	private Integer checkedPosition = null;
	
	public MenuAdapter(Context context, int resource, Map<Integer, String[]> menu) {
		super();
		this.context = (Activity) context;
		this.resource = resource;
		this.menu = menu;
	}

	@Override
	public int getCount() {
		return menu.size();
	}

	@Override
	public Object getItem(int position) {
		return menu.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	static class ViewHolder {
		public TextView textView;
		public ImageView imageView; 
	}
	
	@Override 
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		// The header does not read the map entry at 0, so the first XML item is never shown as
		// text.
		if (position == 0) {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(R.layout.search_menu_item2, null, true);
		} else {
			LayoutInflater inflater = context.getLayoutInflater();
			rowView = inflater.inflate(resource, parent, false);
			
			TextView textView = (TextView) rowView.findViewById(R.id.label);
			ImageView imageView = (ImageView) rowView.findViewById(R.id.icon);
			
			final String[] item = menu.get(position);
			if (item[0].equals("nav") || item[0].equals("action")) {
				textView.setText(item[1]);
				imageView.setVisibility(View.GONE);
			}
			
			// vertical position
			if (Integer.parseInt(item[5]) == 1) {
				// Style 1 selects the bottom background and style 2 the top one; other numbers
				// keep the layout's own background.
				rowView.setBackgroundResource(R.drawable.background_menu_item_action_bottom);
			}
			if (Integer.parseInt(item[5]) == 2) {
				rowView.setBackgroundResource(R.drawable.background_menu_item_action_top);
			}
	
			// view selected item
			if (checkedPosition != null && checkedPosition == position) {
				// This runs after the style background is set, so the checked row's green replaces
				// it.
				rowView.setBackgroundResource(R.color.green_background);
				textView.setTextColor(context.getResources().getColor(R.color.menu_text_activated));
			}
			
		}
		return rowView;
	}
	
	public void setChecked(int position) {
		// Takes effect only when rows are next drawn; nothing here asks the list to redraw.
		checkedPosition = position;
	}
}
