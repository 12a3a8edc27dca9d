/*
 * Records one swiped-away row, its list position and view, kept pending until all collapse
 * animations finish.
 */
package ru.pelraro.search.tabs;

import android.view.View;

final class DismissedItem implements Comparable {

	/**
	 * Внешний обработчик.
	 */
	final SwipeDismissListener outer;

	/**
	 * Позиция элемента.
	 */
	public int position;

	/**
	 * View, которую будем удалять.
	 */
	public View view;

	public DismissedItem(SwipeDismissListener outerClass, int newPosition, View newView) {
		this.outer = outerClass;
		position = newPosition;
		view = newView;
	}

	@Override
	public int compareTo(Object another) {
		// Reversed subtraction sorts descending: for 2 against 5 it returns 3, so 5 comes first.
		return ((DismissedItem) another).position - position;
	}
}
