/*
 * A confirmation screen whose presenter is the shared handler, so a sign-in confirmed here is seen
 * by the login screen.
 */
package ru.pelraro.authLibWrapper;

import ru.pelraro.registration.ui.ConfirmationActivity;

public class MailRuConfirmationActivity extends ConfirmationActivity {
    @Override
    protected final ru.pelraro.registration.ui.ActionHandler createPresenter() {
        if (AuthSession.pendingHandler == null) {
            // Opened from the chooser's registration rather than AuthSession.startLogin: the screen
            // keeps its sign-in in a session of its own.
            AuthSession.pendingHandler = new AuthCallbackHandler();
        }
        return AuthSession.pendingHandler;
    }
}
