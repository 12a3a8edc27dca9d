/*
 * Routes drawer menu events into the activity: a navigation change resubmits the address bar, and
 * a selected action opens a showcase or version child tab or else loads the preset page named by
 * the action.
 */
package ru.pelraro.search;

import ru.pelraro.search.drawer.MenuListener;

final class MainMenuCallbacks implements MenuListener {

    final MainActivity activity;

    MainMenuCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNavigationChanged() {
        activity.submitAddressBar();
    }

    @Override
    public final void onActionSelected(String action) {
        if (action.equals("showcase")) {
            activity.tabManager.newChildTab("showcase");
        } else if (action.equals("version")) {
            activity.tabManager.newChildTab("version");
        } else {
            activity.loadPresetPage(action);
        }
    }
}
