/*
 * A long press tells the search manager the address bar was activated and shows the keyboard;
 * returning false does not consume the long click.
 */
package ru.pelraro.search;

import android.view.View;

import ru.pelraro.search.util.InputUtils;

final class MainLongClickListener implements View.OnLongClickListener {
    final MainActivity activity;

    MainLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        activity.searchManager.onAddressBarActivated();
        InputUtils.showKeyboard(v);
        return false;
    }
}
