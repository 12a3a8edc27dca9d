/*
 * Key handler for the address bar: Back on key down is consumed and moves focus to the web view,
 * and Enter on key release submits non-blank text.
 */
package ru.pelraro.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.util.InputUtils;

final class SearchKeyListener implements View.OnKeyListener {
    final MainActivity activity;

    SearchKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        DebugLog.log("MainActivity", "setOnKeyListener: onKey");

        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            activity.webView.requestFocus();
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
            String searchQuery = activity.addressBar.getText().toString();
            if (!TextUtils.isEmpty(searchQuery.trim())) {
                activity.webView.requestFocus();
                activity.loadAddress(searchQuery);
                activity.showHome();
                InputUtils.hideKeyboard(v);
            }
            // Enter is consumed even when the text is blank, so nothing else reacts to it.
            return true;
        }
        return false;
    }
}
