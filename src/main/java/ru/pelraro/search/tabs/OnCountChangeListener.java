/*
 * Callback that receives the new number of tabs whenever the adapter sees the count change.
 */
package ru.pelraro.search.tabs;

public interface OnCountChangeListener {
	void onCountChange(final int count);
}
