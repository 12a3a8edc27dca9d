/*
 * Callbacks for drawer taps: either an action key was chosen or the navigation tag changed.
 */
package ru.pelraro.search.drawer;

public interface MenuListener {
    public void onActionSelected(String action);

    public void onNavigationChanged();
}
