/*
 * Keeps the address bar, tab manager and suggest list in step with the drawer: opening it hides
 * the keyboard, passes false to setDrawerUnlocked and closes the suggest list, while closing
 * passes true.
 */
package ru.pelraro.search;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import ru.pelraro.search.util.InputUtils;

final class DrawerStateListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;

    DrawerStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float offset) {

    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        InputUtils.hideKeyboard(activity.addressBar);
        activity.tabManager.setDrawerUnlocked(false);

        /**
         * Hide the suggest list when the drawer is opened.
         */
        if (activity.suggestController.isListVisible()) {
            activity.suggestController.setListVisible(false);
            // Focus moves to the web view only when the list was showing; otherwise focus is left
            // where it was.
            activity.webView.requestFocus();
        }
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        activity.tabManager.setDrawerUnlocked(true);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {

    }
}
