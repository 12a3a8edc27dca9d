/*
 * When the header back button is tapped, the drawer is toggled through the adapter's menu and then
 * the back navigation action is called.
 */
package ru.pelraro.search.drawer;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final MenuAdapter owner;

    BackClickListener(final MenuAdapter   owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.drawerMenu.toggleDrawer();
        this.owner.actions.onBack();
    }
}
