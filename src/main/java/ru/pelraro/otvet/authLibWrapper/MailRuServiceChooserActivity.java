/*
 * An email service chooser whose createPresenter supplies an AuthCallbacks bound to this activity,
 * so the chooser's actions are routed there.
 */
package ru.pelraro.otvet.authLibWrapper;

import ru.pelraro.auth.EmailServiceChooserActivity;
import ru.pelraro.registration.ui.ActionHandler;

public class MailRuServiceChooserActivity extends EmailServiceChooserActivity {
    public MailRuServiceChooserActivity() {
        super();
    }

    @Override
	protected final ActionHandler createPresenter() {
		return new AuthCallbacks(this);
	}

}
