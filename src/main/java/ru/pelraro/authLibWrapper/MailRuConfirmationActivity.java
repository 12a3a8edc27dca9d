package ru.pelraro.authLibWrapper;

import ru.pelraro.registration.ui.ConfirmationActivity;

public class MailRuConfirmationActivity extends ConfirmationActivity {
    @Override
    protected final ru.pelraro.registration.ui.ActionHandler createPresenter() {
        return AuthSession.pendingHandler;
    }
}
