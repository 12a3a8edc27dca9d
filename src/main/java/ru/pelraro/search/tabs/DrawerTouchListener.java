/*
 * Decides how a finger release settles the end-side tab drawer while it is dragging or settling,
 * and passes every other touch to the controller's swipe listener. ACTION_DOWN stores the raw
 * press point on the controller, and ACTION_UP compares against it to tell a tap from a drag.
 */
package ru.pelraro.search.tabs;

import android.graphics.Point;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

final class DrawerTouchListener implements View.OnTouchListener {
	final TabsController tabsController;

	DrawerTouchListener(TabsController t) {
		tabsController = t;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				tabsController.touchX = event.getRawX();
				tabsController.touchY = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				// Only a release during a drag or a settle is handled here; when the drawer is
				// idle, the up event falls out of the switch to the swipe listener.
				if (tabsController.drawerState == DrawerLayout.STATE_SETTLING || tabsController.drawerState == DrawerLayout.STATE_DRAGGING) {
					// a release within a few pixels of the press counts as a tap
					boolean isClick = Math.abs(tabsController.touchX - event.getRawX()) < 10.0F && Math.abs(tabsController.touchY - event.getRawY()) < 10.0F;

					Display display = tabsController.activity.getWindowManager().getDefaultDisplay();
					int width;
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
						Point size = new Point();
						display.getSize(size);
						width = size.x;
					} else {
						width = display.getWidth();
					}

					if (isClick) {
						tabsController.drawerLayout.closeDrawer(Gravity.END);
						return true;
					} else if (event.getRawX() < width - tabsController.rightDrawerContainer.getWidth()) {
						tabsController.drawerLayout.openDrawer(Gravity.END);
						return true;
					} else if (event.getRawX() < width - tabsController.rightDrawerContainer.getWidth() / 2) {
						tabsController.drawerLayout.openDrawer(Gravity.END);
						return true;
					} else if (event.getRawX() >= width - tabsController.rightDrawerContainer.getWidth() / 2) {
						tabsController.drawerLayout.closeDrawer(Gravity.END);
						return true;
					}
					return false;
				}
		}
		return tabsController.swipeListener.onTouch(v, event);
	}
}
