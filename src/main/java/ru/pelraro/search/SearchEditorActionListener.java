/*
 * Submits the address bar text when the soft keyboard's Next, Search or Done action fires. Blank
 * or whitespace-only text is not consumed, so the editor's default action handling still runs.
 */
package ru.pelraro.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.util.InputUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MainActivity activity;

    SearchEditorActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        DebugLog.log("MainActivity", "setOnEditorActionListener: onEditorAction");

        // A hardware Enter comes here on its key down as well; SearchKeyListener submits it on its key up.
        if (event != null) {
            return false;
        }
        if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            String searchQuery = activity.addressBar.getText().toString();
            if (!TextUtils.isEmpty(searchQuery.trim())) {
                // Home mode is shown and the keyboard hidden before loadAddress starts the load;
                // returning true stops the default action, such as moving focus on Next.
                activity.showHome();
                InputUtils.hideKeyboard(v);
                activity.loadAddress(searchQuery);
                return true;
            }
        }
        return false;
    }
}
