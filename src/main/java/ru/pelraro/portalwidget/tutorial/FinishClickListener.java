/*
 * Click listener that finishes the Tutorial it was built with.
 */
package ru.pelraro.portalwidget.tutorial;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
    /**
     * The activity that any click closes.
     */
    final Tutorial activity;

    FinishClickListener(Tutorial tutorial) {
        activity = tutorial;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
      
    }
}
