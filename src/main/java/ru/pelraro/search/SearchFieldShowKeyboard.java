/*
 * Runnable that shows the soft keyboard for the activity's address bar whenever it runs.
 */
package ru.pelraro.search;

import ru.pelraro.search.util.InputUtils;

final class SearchFieldShowKeyboard implements Runnable {
    final MainActivity activity;

    SearchFieldShowKeyboard(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        InputUtils.showKeyboard(activity.addressBar);
    }
}
