/*
 * Forwards a tap on its view to the login activity's signIn, whatever view was tapped.
 */
package ru.pelraro.auth;

import android.view.View;

final class SignInClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.signIn();
    }
}
