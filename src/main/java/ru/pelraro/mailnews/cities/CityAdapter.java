/*
 * Holds a flat list of city groups, each followed by its cities, and renders it through the
 * filtering base adapter. loadCities fills the list in the background from the cache file or a
 * JSON response. Neither parsing nor cache loading calls notifyDataSetChanged, so visible rows
 * change only when that is called. select narrows the visible rows to one group's cities, and
 * matches combines that range with the name filter.
 */
package ru.pelraro.mailnews.cities;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import ru.pelraro.mailnews.Callback;
import ru.pelraro.resources2.LayoutIds;

/**
 * Adapter with cities.
 */
public final class CityAdapter extends FilterableAdapter {
	
	Context context;
	LayoutInflater inflater;
	/**
	 * Display order: a group row, then the cities belonging to it, then the next group.
	 */
	Vector<City2> cities = new Vector();
	/**
	 * Source position of the selected group row, and of the first row after its cities; -1 in
	 * selectedStart means no selection.
	 */
	int selectedStart = -1;
	int selectedEnd = -1;
	
	public CityAdapter(Context ctx) {
		context = ctx;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Load cities in the background. The callback gets an error
	 * message as its result, or null on success.
	 */
	public final void loadCities(Callback callback) {
		CityTreeLoader task = new CityTreeLoader(this, callback);
		task.start();
	}
	
	/** Parse response with cities and init adapter. */
	public final boolean parseCities(String response) {
		// The list is cleared first and the reply must be a top-level JSON array. A non-array
		// reply throws and returns false with the list empty. addGroup's result is ignored, so a
		// bad group is skipped without failing the parse.
		boolean ok = false;
		try {
			cities.clear();
			JSONArray jcities = (JSONArray) new JSONTokener(response).nextValue();
			int len = jcities.length();
			for (int i=0; i<len; i++) {
				JSONObject jcountry = jcities.optJSONObject(i);
				addGroup(jcountry);
			}
			ok = true;
		} catch (Throwable e) {
			e.printStackTrace();
			ok = false;
		}
		return ok;
	}
	
	/** Check if the next item is a city rather than a group.
	 *  @param position 0..city_count-1 */
	public final boolean isGroupEnd(int position) {
		// True only when the next row is a city, so a group with at least one city returns true
		// and the last row returns false.
		if (position < cities.size()-1) {
			City2 nextItem = cities.get(position+1);
			return !nextItem.isGroup();
		} else
			return false;
	}

	/** Add JSON city group to the adapter. */
	private boolean addGroup(JSONObject jgroup) {
		// A group with an empty name is dropped along with its items, and items with empty names
		// are skipped. A non-object item throws, returning false with the group and earlier items
		// already added.
		try {
			String name = jgroup.optString("name");
			int id = jgroup.optInt("id");
			if (TextUtils.isEmpty(name))
				return false;
			cities.add(new City2(name, id, true));
			JSONArray jitems = jgroup.optJSONArray("items");
			if (jitems != null) {
				int len2 = jitems.length();
				for (int j=0; j<len2; j++) {
					JSONObject jitem = (JSONObject) jitems.get(j);
					String cname = jitem.optString("name");
					int cid = jitem.optInt("id");
					if (!TextUtils.isEmpty(cname)) {
						cities.add(new City2(cname, cid, false));
					}
				}
			}
			
			return true;
		} catch (Throwable ignored) {
			return false;
		}
	}

	/** Groups have view type 0, cities type 1. */
	public final int getItemViewType(int position) {
		City2 item = cities.get(position);
		return (item != null && item.isGroup()) ? 0 : 1;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	public final int getSourceCount() {
		return cities.size();
	} 
	
	/**
	 * Find city position, -1 if not found.
	 * Search by address, not by name.
	 */
	public final int indexOfCity(City2 city) {
		int i=0;
		for (City2 item : cities) {
			if (item == city)
				return i;
			i++;
		}
		return -1;
	}

	public final boolean isEnabled(int position) {
		return true;
	}
	
	public final View getSourceView(int position, View convertView) {
		View rView = convertView;
		if (convertView == null) {
			// The inflated layout is used directly as a TextView below, so its root must be one.
			rView = inflater.inflate(LayoutIds.select_city_item, null);
		}
		City2 item = cities.get(position);
		TextView tname = (TextView) rView;
		tname.setText(item.name);
		boolean bold = item.isGroup();
		// Recycled views keep earlier styling, so color, padding and typeface are set on every
		// path.
		tname.setTextColor(0xFF000000);
		// Groups are indented 10 px and shown bold only when they contain cities; cities are
		// indented 20 px.
		if (bold) {
			tname.setPadding(10, tname.getPaddingTop(), tname.getPaddingRight(), tname.getPaddingBottom());
			if (isGroupEnd(position))
				tname.setTypeface(Typeface.DEFAULT_BOLD);
			else
				tname.setTypeface(Typeface.DEFAULT);
		} else {
			tname.setTypeface(Typeface.DEFAULT);
			tname.setPadding(20, tname.getPaddingTop(), tname.getPaddingRight(), tname.getPaddingBottom());
		}
		// Lets a row's City2 be read back from its view.
		rView.setTag(item);

		return rView;
	}

	/** Is a group selected? */
	public final boolean hasSelection() {
		return (selectedStart >= 0);
	}
	
	/**
	 * Restrict the list to the group with the given city's id.
	 * Null clears the selection.
	 */
	public final void select(City2 city) {
		if (city != null) {
			// With rows [G1, a, b, G2, c] and a city whose id equals G1's, selectedStart becomes 0
			// and selectedEnd 3, so only a and b match. Ids compare through getId, so a plain city
			// with that id also works. If no group matches, selectedStart stays -1.
			int position = 0;
			// The selection runs to the next group row after the match, or to the end of the list.
			selectedEnd = cities.size();
			selectedStart = -1;
			for (City2 item : cities) {
				if (item.isGroup()) {
					if (city.getId() == item.getId()) {
						selectedStart = position;
					} else {
						if (selectedStart >= 0) {
							selectedEnd = position;
							break;
						}
					}
				}
				position++; 
			}
			notifyDataSetChanged();
		} else {
			// This branch does not call notifyDataSetChanged, so visible rows update only on its
			// next call.
			selectedStart = -1;
			selectedEnd = -1;
		}
	}

	@Override
	protected final boolean matches(int position, String filter) {
		// check selection
		if (selectedStart >= 0) {
			// The group row itself (position == selectedStart) is excluded, as is every row from
			// selectedEnd on.
			if (position <= selectedStart || position >= selectedEnd)
				return false;
		}
		// check filter text
		if (TextUtils.isEmpty(filter))
			return true;
		City2 item = cities.get(position);
		// The name is lowercased but the filter is used as given, so "mos" matches "Moscow" while
		// "Mos" does not.
		return item.name.toLowerCase().contains(filter);
	}

	//-- Serialization ---------------------------------------------------
	
	final boolean saveToCache() {
		// File format: an int count, then one writeUTF string per row in City2.toString form, such
		// as "100007 Central". Any old file is deleted first, and any failure returns false.
		try {
			String filePath = "cities.txt";
			File subDir = context.getCacheDir();
			File myFile = new File(subDir, filePath);
			myFile.delete();
			DataOutputStream fs = new DataOutputStream(new BufferedOutputStream(
					new FileOutputStream(myFile), 8192));
			fs.writeInt(cities.size());
			for (City2 city : cities)
				fs.writeUTF(city.toString());
			fs.close();
			return true;
		} catch (Throwable ignored) {
			return false;
		}
	}
	
	final boolean loadFromCache() {
		DataInputStream fs= null;
		try {
			// The list is cleared before reading, so a missing or truncated file returns false
			// with the list empty or partly filled.
			cities.clear();
			String filePath = "cities.txt";
			File subDir = context.getCacheDir();
			File myFile = new File(subDir, filePath);
			fs = new DataInputStream(new BufferedInputStream(
					new FileInputStream(myFile)));
			int size = fs.readInt();
			for (int i=0; i<size; i++) {
				int id;
				String line = fs.readUTF();
				int space = line.indexOf(' ');
				String sid = line.substring(0, space);
				id = Integer.decode(sid);
				// The name follows the space.
				String name = line.substring(space + 1);
				// Each row is rebuilt with group false but its encoded id, so "100007 Central"
				// keeps encodedId 100007 and isGroup stays true. The name is everything after the
				// first space, spaces included.
				cities.add(new City2(name, id, false));
			}
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
			return false;
		} finally {
			if (fs != null)
					try { fs.close(); } catch (Throwable ignored) { }
			
		}
	}
}
