package ru.pelraro.search.tabs;

import android.widget.AbsListView;

/**
 * Слушатель скрола списка вкладок.
 * Нужен что бы отключать слушатель свайпов в момент скрола.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {

	/**
	 * Слушатель свайпов, который необходимо приостановить.
	 */
	final SwipeDismissListener swipeListener;

	/**
	 * Конструктор по умолчанию.
	 *
	 * @param swipeDismissListener - Слушатель свайпов.
	 */
	ListScrollListener(SwipeDismissListener swipeDismissListener) {
		this.swipeListener = swipeDismissListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Swipes are paused only while the user is dragging the list, and re-enabled when the list
		// flings or settles.
		swipeListener.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
