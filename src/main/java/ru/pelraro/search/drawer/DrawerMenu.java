/*
 * Builds and drives the navigation drawer. The constructor parses menu entries from an XML
 * resource into items, looks up the drawer layout and its list view in the activity, and attaches
 * a MenuAdapter and a MenuItemClickListener that both call back into this object. The current
 * search type is kept as appTag, a key matched against nav or action items. setAppTag, selectTag
 * and clearSelection find its row with indexOfTag, then mark or unmark it in both the list view
 * and the adapter. The constructor needs the activity's layout to already hold the drawer views,
 * since it uses them straight after looking them up.
 */
package ru.pelraro.search.drawer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.Gravity;
import android.widget.ListView;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import ru.pelraro.search.DrawableIds;
import ru.pelraro.search.MiscIds;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.util.AppContextHolder;

public final class DrawerMenu {
    private Context                  context       = null;

    private DrawerLayout             drawer        = null;
    private ListView                 listView      = null;
    MenuAdapter                      adapter       = null;
    /**
     * Key of the current search type. Its starting value is not checked against the loaded items,
     * and setAppTag replaces it only with a key that indexOfTag finds.
     */
    private String                   appTag        = "msearch_app";
    public MenuListener              menuListener  = null;
    public NavigationActions         actions       = null;

    private ArrayList<MenuItem2>     items         = new ArrayList<MenuItem2>();

    public final ArrayList<MenuItem2> getItems() {
        return this.items;
    }

    public final MenuItem2 getItem(final int index) {
        return this.items.get(index);
    }

    public final String getAppTag() {
        return this.appTag;
    }

    public DrawerMenu(final Activity context, final DrawerListener listener, final NavigationActions navigationActions) {
        super();
        this.context = context;
        this.actions = navigationActions;

        // Items are loaded before the adapter is created, because the adapter is built on this
        // same list object.
        this.items = this.loadMenuItems();

        this.drawer = (DrawerLayout) context.findViewById(ViewIds.inner_drawer_layout);
        this.drawer.setDrawerListener(listener);
        this.listView = (ListView) context.findViewById(ViewIds.left_drawer);

        this.adapter = new MenuAdapter(this.context, this, this.actions);

        // Setup drawer view
        this.drawer.setDrawerShadow(DrawableIds.drawer_shadow, Gravity.START);
        // Set the adapter for the list view
        this.listView.setAdapter(this.adapter);
        // Set the list's click listener
        this.listView.setOnItemClickListener(new MenuItemClickListener(this));

        // Row 1 is marked at start. It is the first row after row 0, which MenuAdapter always
        // draws as the back, share and forward bar.
        this.selectPosition(1);
    }

    /**
     * Walks the menu XML one event at a time. A start tag named item supplies its type, pref and
     * style attributes, and text events set the title. The matching end tag adds a MenuItem2 with
     * pref as its key. Any exception stops parsing and is printed, and the items read so far are
     * returned, so a broken resource gives a short or empty menu.
     */
    private ArrayList<MenuItem2> loadMenuItems() {
        ArrayList<MenuItem2> mItems;
        mItems = new ArrayList<MenuItem2>();
        mItems.clear();

        XmlPullParser parser = null;
        String type = null, title = null, pref = null, style = null;

        try {
            parser = AppContextHolder.appContext.getResources().getXml(MiscIds.menu);

            while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
                switch (parser.getEventType()) {
                    case XmlPullParser.START_TAG:
                    {
                        if (parser.getName().equals("item")) {
                            type = parser.getAttributeValue(null, "type");
                            pref = parser.getAttributeValue(null, "pref");
                            style = parser.getAttributeValue(null, "style");
                        }
                    }
                    break;
                    case XmlPullParser.END_TAG:
                    {
                        if (parser.getName().equals("item")) {
                            mItems.add(new MenuItem2(this, type, title, pref, style));
                            // All four fields are reset so that an item missing an attribute gets
                            // null rather than the previous item's value.
                            type = title = pref = style = null;
                        }
                    }
                    break;
                    case XmlPullParser.TEXT:
                    {
                        // Any text event overwrites title, so the last text seen before the
                        // closing tag becomes the title.
                        title = parser.getText();
                    }
                    break;
                }

                parser.next();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return mItems;
    }

    /**
     * Returns the first position holding a nav (code 1) or action (code 2) item with the given
     * key, or -1. Other rows, such as the topRow, are skipped, so their key is never compared.
     */
    private int indexOfTag(final String tag) {
        for (int i = 0; i < this.items.size(); i++) {
            if ((this.getItem(i).getTypeCode() == 1) || (this.getItem(i).getTypeCode() == 2)) {
                if (this.getItem(i).getKey().equals(tag)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final void setAppTag(final String tag) {
        final int index = this.indexOfTag(tag);
        // An unknown tag is ignored, and neither appTag nor the selection changes.
        if (index != -1) {
            this.appTag = tag;
            selectPosition(index);
        }
    }

    /**
     * Unchecks the row of the current appTag and clears the adapter highlight. appTag itself is
     * kept, so onAddressBarActivated can select that row again later.
     */
    public final void clearSelection() {
        final int index = this.indexOfTag(this.appTag);
        if (index != -1) {
            this.listView.setItemChecked(index, false);
            if (this.adapter != null) {
                this.adapter.setSelectedPosition(null);
            }
        }
    }

    /**
     * The address bar is about to take a new query: the current search type is shown again.
     */
    public final void onAddressBarActivated() {
        this.selectTag(this.appTag);
    }

    public final void selectTag(final String tag) {
        final int index = this.indexOfTag(tag);
        if (index != -1) {
            this.selectPosition(index);
        }
    }

    /**
     * Checks the row in the list view and passes the position to the adapter, which draws the
     * highlight the next time it binds that row.
     */
    public final void selectPosition(final int pos) {
        this.listView.setItemChecked(pos, true);
        if (this.adapter != null) {
            this.adapter.setSelectedPosition(pos);
        }
    }

    /**
     * If the list view's drawer is closed, opens it and requests focus; otherwise closes it.
     */
    public final void toggleDrawer() {
        if (this.drawer.isDrawerOpen(this.listView)) {
            this.closeDrawer();
        }
        else {
            this.drawer.openDrawer(this.listView);
            this.drawer.requestFocus();
        }
    }

    public final void closeDrawer() {
        // Does nothing when the drawer is already shut.
        if (this.drawer.isDrawerOpen(this.listView)) {
            this.drawer.closeDrawer(this.listView);
        }
    }
}
