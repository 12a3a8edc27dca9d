/*
 * Callbacks for the back, share and forward buttons in the drawer header.
 */
package ru.pelraro.search.drawer;

public interface NavigationActions {
    public void onBack();

    public void onShare();

    public void onForward();
}
