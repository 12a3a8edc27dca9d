/*
 * Touch handler for the web view that hides the keyboard on every touch and takes focus on press
 * or release when unfocused; returning false lets the web view still scroll, click and zoom.
 */
package ru.pelraro.search;

import android.view.MotionEvent;
import android.view.View;

import ru.pelraro.search.util.InputUtils;

final class WebViewTouchListener implements View.OnTouchListener {

    final WebViewFragment fragment;

    WebViewTouchListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        InputUtils.hideKeyboard(v);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if (!v.hasFocus()) {
                    v.requestFocus();
                }
                break;
        }

        return false;
    }
}
