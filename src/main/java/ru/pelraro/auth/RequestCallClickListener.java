/*
 * Forwards a tap on its view to the login activity's requestCall, whatever view was tapped.
 */
package ru.pelraro.auth;

import android.view.View;

final class RequestCallClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RequestCallClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.requestCall();
    }
}
