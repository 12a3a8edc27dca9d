/*
 * Renders the drawer rows from the DrawerMenu item list using two layouts. Position 0 is a header
 * bar whose back, share and forward buttons get listeners that toggle the drawer and call
 * NavigationActions. Every other position is a text row for one MenuItem2. Recycled views carry a
 * ViewHolder in their tag, so text rows skip view lookups. The highlighted row comes from
 * selectedPosition, which DrawerMenu and MenuItemClickListener set; a change shows only when
 * getView next runs for the affected rows.
 */
package ru.pelraro.search.drawer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.search.DrawableIds;
import ru.pelraro.search.Layout;
import ru.pelraro.search.ResourceIds;
import ru.pelraro.search.ViewIds;

public final class MenuAdapter extends ArrayAdapter<MenuItem2> {
    private final Activity activity;
    DrawerMenu             drawerMenu       = null;
    /**
     * Position to highlight, or null for none. It is an Integer so that clearSelection can pass
     * null.
     */
    private Integer        selectedPosition = null;
    NavigationActions      actions          = null;

    public MenuAdapter(final Context context, final DrawerMenu menu, final NavigationActions actions) {
        // Passes the menu's own list, so the adapter's count and items follow that list. Resource
        // id 0 is never used, because getView inflates its own layouts.
        super(context, 0, menu.getItems());
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.drawerMenu = menu;
        this.actions = actions;
    }

    @Override
    public final int getViewTypeCount() {
        // Two view types make the list recycle header and text rows separately, so a recycled view
        // always matches the layout of its position.
        return 2;
    }

    @Override
    public final int getItemViewType(final int position) {
        return (position == 0)
               ? 0
               : 1;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup parent) {
        final int type = getItemViewType(position);

        ViewHolder holder = null;
        // Only a newly inflated view gets a holder. Header views keep an empty holder, because
        // their buttons are looked up by id below.
        if (view == null) {
            holder = new ViewHolder();
            switch (type) {
                case 0:
                    final LayoutInflater   activityInflater   = activity.getLayoutInflater();
                    view = activityInflater.inflate(Layout.search_menu_item2, null, true);
                    break;
                case 1:
                    final LayoutInflater       inflater       = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = inflater.inflate(Layout.search_menu_item, null);
                    holder.icon = (ImageView) view.findViewById(ViewIds.icon);
                    holder.label = (TextView) view.findViewById(ViewIds.label);
                    break;
            }
            
            view.setTag(holder);
        }
        else {
            holder = (ViewHolder) view.getTag();
        }

        // Listeners are attached on every bind, including recycled header views, and each one
        // points back at this adapter.
        if (type == 0) {
            final ImageButton backButton = (ImageButton) view.findViewById(ViewIds.back);
            backButton.setOnClickListener(new BackClickListener(this));
            
            final ImageButton shareButton = (ImageButton) view.findViewById(ViewIds.share);
            shareButton.setOnClickListener(new ShareClickListener(this));
            
            final ImageButton forwardButton = (ImageButton) view.findViewById(ViewIds.forward);
            forwardButton.setOnClickListener(new ForwardClickListener(this));
        }
        
        else if (type == 1) {
            final MenuItem2 item = drawerMenu.getItem(position);

            // Only nav and action items get their title set and their icon hidden. Rows of other
            // types keep whatever the layout or a recycled view already shows.
            if ((item.getTypeCode() == 1) || (item.getTypeCode() == 2)) {
                holder.label.setText(item.getTitle());
                holder.icon.setVisibility(View.GONE);
            }
            
            // Style 1 selects the bottom action background, style 2 the top one, and any other
            // value clears the background.
            if (item.getStyle() == 1) {
                view.setBackgroundResource(DrawableIds.background_menu_item_action_bottom);
            }
            else if (item.getStyle() == 2) {
                view.setBackgroundResource(DrawableIds.background_menu_item_action_top);
            }
            else {
                view.setBackgroundResource(0);
            }

            // This block runs after the style background and replaces it. The selected row gets
            // the green background and the activated text color. Every other row gets background 0
            // and the default text color. For example, with selectedPosition 3, row 3 turns green
            // and rows 1, 2 and 4 drop their style background.
            if (this.selectedPosition != null && this.selectedPosition == position) {
                view.setBackgroundResource(ResourceIds.green_background);
                holder.label.setTextColor(this.activity.getResources().getColor(ResourceIds.menu_text_activated));
            }
            else {
                view.setBackgroundResource(0);
                holder.label.setTextColor(this.activity.getResources().getColor(ResourceIds.menu_text_default));
            }

        }

        return view;
    }

    /**
     * Only stores the value and does not refresh the list. The new highlight appears when rows are
     * next bound.
     */
    public final void setSelectedPosition(final Integer position) {
        this.selectedPosition = position;
    }
}
