/*
 * When the header forward button is tapped, the drawer is toggled through the adapter's menu and
 * then the forward navigation action is called.
 */
package ru.pelraro.search.drawer;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
    final MenuAdapter owner;

    ForwardClickListener(final MenuAdapter   owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.drawerMenu.toggleDrawer();
        this.owner.actions.onForward();
    }
}
