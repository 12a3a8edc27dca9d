/*
 * Touch handler that hides the keyboard on every touch and, on press or release of an unfocused
 * view, focuses the web view and then the touched view.
 */
package ru.pelraro.search;

import android.view.MotionEvent;
import android.view.View;

import ru.pelraro.search.util.InputUtils;

final class MainActivityTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainActivityTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        InputUtils.hideKeyboard(v);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    activity.webView.requestFocus();
                    v.requestFocus();
                }
                break;
        }

        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
