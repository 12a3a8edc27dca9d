/*
 * Ties address bar focus to the search UI: gaining focus activates the address bar in the search
 * manager, shows the clear button and requests suggestions for the current text; losing it hides
 * the clear button and the suggest list.
 */
package ru.pelraro.search;

import android.view.View;
import android.widget.EditText;

import ru.pelraro.search.customviews.SuggestView;
import ru.pelraro.search.util.DebugLog;

final class SearchFocusListener implements View.OnFocusChangeListener {
    final MainActivity activity;

    SearchFocusListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.searchManager.onAddressBarActivated();
            activity.updateClearButton(true);
        } else {
            activity.updateClearButton(false);
        }
        SuggestView suggestView = activity.suggestController;


        DebugLog.log("Suggest", "onItemClick: " + hasFocus);
        // The cast means this listener works only on an EditText; any other view throws
        // ClassCastException.
        EditText editText = (EditText) v;
        if (!hasFocus) {
            suggestView.setListVisible(false);
        } else {
            DebugLog.log("Suggest", String.valueOf(editText.getText()));
            suggestView.requestSuggestions(String.valueOf(editText.getText()));
        }
    }
}
