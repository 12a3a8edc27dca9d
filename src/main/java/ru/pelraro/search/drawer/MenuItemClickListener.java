/*
 * Handles taps on drawer rows other than header row 0. A nav item becomes the new app tag and
 * fires onNavigationChanged, and an action item fires onActionSelected with its key. After that
 * the tapped row is marked selected and the drawer is toggled.
 */
package ru.pelraro.search.drawer;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final DrawerMenu menu;

    MenuItemClickListener(final DrawerMenu   menu) {
        this.menu = menu;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Row 0 is the button bar, whose buttons have their own click listeners.
        if (position != 0) {
            int code      = menu.getItem(position).getTypeCode();
            String key    = menu.getItem(position).getKey();
            
            if (code == 1) {
                // setAppTag already selects the row, and the listener is notified only after
                // appTag has changed.
                this.menu.setAppTag(key);
                if (this.menu.menuListener != null) {
                    this.menu.menuListener.onNavigationChanged();
                }
            }
            if (code == 2) {
                if (this.menu.menuListener != null) {
                    this.menu.menuListener.onActionSelected(key);                        
                }
            }
            
            // Runs for every row type, so an action row also ends up highlighted.
            this.menu.selectPosition(position);
            this.menu.toggleDrawer();
            this.menu.adapter.setSelectedPosition(position);
        }
    }
};
