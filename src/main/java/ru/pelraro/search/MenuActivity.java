/*
 * Builds a navigation drawer from the menu XML resource and tracks which entry is checked.
 * initStart must run after a layout holding drawer_layout and left_drawer is set. It parses the
 * XML into a map from index to String array, hands that map to MenuAdapter, wires the click
 * listener and shows the content fragment. The same map backs the adapter rows, the click handling
 * and the pref lookup, so their indices agree. Row 0 is a header that the listener ignores.
 */
package ru.pelraro.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

import ru.pelraro.widget.R;

/**
 * Activity with a navigation drawer whose items are loaded from the menu XML resource.
 */
public class MenuActivity extends FragmentActivity {

	public final static String TAG = "MainActivity";
	
	private DrawerLayout mDrawerLayout;
	public ListView mDrawerList;
	
	private MenuAdapter menuAdapter;
	
	/**
	 * Keyed 0..n-1 in XML order; each value is {type, text, action, img, pref, style}.
	 */
	private Map<Integer, String[]> menuItems = new HashMap<Integer, String[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	public void initStart() {
		// Both lookups return null if no layout with these ids is set yet, and the calls below
		// then fail.
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		
		menuItems = loadMenuXml();
		menuAdapter = new MenuAdapter(this, R.layout.menu_item, menuItems);

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
		mDrawerList.setAdapter(menuAdapter);
		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
		
		selectItem();
	}

	/**
	 * Walks the parser events. An item's attributes are taken at its start tag, and its text from
	 * the last text event before its end tag. The end tag stores the entry and clears the fields
	 * for the next item, so two items give keys 0 and 1. Any parse error is caught, and the
	 * entries stored before it are returned.
	 */
	private Map<Integer, String[]> loadMenuXml() {
		Map<Integer, String[]> items = new HashMap<Integer, String[]>();
		items.clear();
		
		try {
			XmlPullParser parser = getResources().getXml(R.xml.menu);
			
			String text = null;
			String type = null;
			String pref = null;
			String img = null;
			String action = null;
			String style = null;
			int indx = 0;
	
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				switch (parser.getEventType()) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (parser.getName().equals("item")) {
							type = parser.getAttributeValue(null, "type");
							pref = parser.getAttributeValue(null, "pref");
							style = parser.getAttributeValue(null, "style");
							img = parser.getAttributeValue(null, "img");
						}
						break;
					case XmlPullParser.TEXT:
						text = parser.getText();
						break;
		
					case XmlPullParser.END_TAG:
						if (parser.getName().equals("item")) {
							items.put(indx, new String[] {type, text, action, img, pref, style});
							indx++;
							type = null;
							text = null;
							action = null;
							img = null;
							pref = null;
							style = null;
						}
						break;
					default:
				}
				parser.next();
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return items;
	}
	
	public void switchMenu() {
		// Toggles the drawer; after opening, focus is requested so the drawer rather than the
		// content receives it.
		final boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		if (drawerOpen) {
			hideMenu();
		} else {
			mDrawerLayout.openDrawer(mDrawerList);
			mDrawerLayout.requestFocus();
		}
	}
	
	public void hideMenu() {
		final boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerList);
		if (drawerOpen) {
			mDrawerLayout.closeDrawer(mDrawerList);
		}
	}
	
	private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is the header row, which the adapter draws with its own layout, so clicks
			// on it are ignored. For other rows the type picks the hook: nav passes pref to
			// setSearchPref and action passes it to setAction. The row is then checked, and
			// switchMenu closes the drawer, which is open.
			if (position!=0) {
				String type = menuItems.get(position)[0];
				String pref = menuItems.get(position)[4];
				if (type.equals("nav")) {
					setSearchPref(pref);
				}
				if (type.equals("action")) {
					setAction(pref);
				}
				menuSelectItem(position);
				switchMenu();
				menuAdapter.setChecked(position);
			}
		}
	}
	
	private void selectItem() {
		// The fragment's onCreateView calls configure with its inflated view. Row 1, the first
		// entry below the header, starts checked.
		Fragment fragment = new PlanetFragment();

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.replace(R.id.content_frame, fragment).commit();
		
		menuSelectItem(1);
	}
	
	public static class PlanetFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			View rootView = inflater.inflate(R.layout.fragment_webview, container, false);
			((MenuActivity) getActivity()).configure(rootView);
			return rootView;
		}
	}

	public void configure(View rootView) {
		DebugLog.log(TAG, "configure");
		final WebView webArea = (WebView) rootView.findViewById(R.id.webArea);
	}
	
	/**
	 * These View-taking overloads have the signature that layout onClick attributes require; each
	 * runs its no-argument hook and then toggles the drawer.
	 */
	public void back(View view) {
		back();
		switchMenu();
	}
	
	public void share(View view) {
		share();
		switchMenu();
	}
	
	public void forward(View view) {
		forward();
		switchMenu();
	}

	public void back() {
	}
	
	public void share() {
	}
	
	public void forward() {
	}
	
	public void setSearchPref(String pref) {
	}
	
	public void setAction(String pref) {
	}
	
	public void menuSelectItemForPref(String pref) {
		int i = getIndexMenuForPref(pref);
		menuSelectItem(i);
	}
	
	/**
	 * Marks both the ListView and the adapter; the adapter's value decides the green highlight
	 * when rows are next drawn.
	 */
	public void menuSelectItem(int i) {
		mDrawerList.setItemChecked(i, true);
		menuAdapter.setChecked(i);
	}
	
	/**
	 * Clears only the ListView's check; the adapter keeps its checked position.
	 */
	public void menuUnselectItem(int i) {
		mDrawerList.setItemChecked(i, false);
	}
	
	/**
	 * Scans keys 0..size-1 in order and returns the first nav or action item whose pref equals the
	 * argument, or -1 when none matches. For example, with pref "b" on items 1 and 3 the result is
	 * 1.
	 */
	public int getIndexMenuForPref(String pref) {
		int res = -1;
		for (int indx = 0; indx < menuItems.size(); indx++) {
			String type = menuItems.get(indx)[0];
			if (type.equals("nav") || type.equals("action")) {
				String prefTmp = menuItems.get(indx)[4];
				if (prefTmp.equals(pref)) {
					res = indx;
					break;
				}
			}
		}
		return res;
	}
}
