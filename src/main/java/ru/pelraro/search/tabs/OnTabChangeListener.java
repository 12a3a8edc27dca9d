/*
 * Callback given the adapter position of the tab whose row close area was clicked.
 */
package ru.pelraro.search.tabs;

public interface OnTabChangeListener {
	void onTabChange(int position);
}
