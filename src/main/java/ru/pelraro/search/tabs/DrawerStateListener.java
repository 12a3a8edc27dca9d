package ru.pelraro.search.tabs;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import ru.pelraro.search.util.InputUtils;

/**
 * Обработчик событий меню.
 */
final class DrawerStateListener implements DrawerLayout.DrawerListener {

	/**
	 * Внешняя ссылка на контроллер табов.
	 */
	final TabsController tabsController;

	/**
	 * Конструктор по умолчанию.
	 *
	 * @param tabsControllerClass - Контроллер табов.
	 */
	DrawerStateListener(TabsController tabsControllerClass) {
		this.tabsController = tabsControllerClass;
	}

	public void onDrawerSlide(View drawerView, float slideOffset) {
	}

	public void onDrawerOpened(View drawerView) {
		InputUtils.hideKeyboard(drawerView);
	}

	public void onDrawerClosed(View drawerView) {
	}

	public void onDrawerStateChanged(int newState) {
		// Swipe-to-dismiss is paused while the drawer is being dragged, and the list is refreshed.
		if (newState == DrawerLayout.STATE_DRAGGING) {
			tabsController.tabsAdapter.notifyDataSetChanged();

			tabsController.swipeListener.setEnabled(false);
		} else {
			tabsController.swipeListener.setEnabled(true);
		}
		tabsController.drawerState = newState;
	}
}
