/*
 * Implemented by activities that host AccountChooserDialog; receives the position of the chosen
 * item.
 */
package ru.pelraro.auth;

public interface ChooserListener {
    void onActionSelected(int which);
}
