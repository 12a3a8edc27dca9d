/*
 * Watches address bar edits; only the after-change step acts, while the before and during
 * callbacks only log.
 */
package ru.pelraro.search;

import android.text.Editable;
import android.text.TextWatcher;

import ru.pelraro.search.util.DebugLog;

final class SearchTextWatcher implements TextWatcher {
    final MainActivity activity;

    SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        DebugLog.log("MainActivity", "beforeTextChanged");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        DebugLog.log("MainActivity", "onTextChanged");
    }

    /**
     * Shows the clear button and requests suggestions for the new text.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        // The clear button is shown on every edit, even one that empties the field, and
        // suggestions are requested for the whole new text.
        activity.updateClearButton(true);
        activity.suggestController.requestSuggestions(editable.toString());
    }
}
