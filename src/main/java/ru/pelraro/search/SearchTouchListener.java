/*
 * Any touch on the view focuses the address bar as a touch would, then returns false so the touch
 * still gets normal handling.
 */
package ru.pelraro.search;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    SearchTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.addressBar.requestFocusFromTouch();
        return false;
    }
}
