/*
 * The ActionHandler that MailRuServiceChooserActivity creates as its presenter, holding a back
 * reference to that activity; perform receives the authenticating activity, a login and a
 * parameter bundle.
 */
package ru.pelraro.otvet.authLibWrapper;

import android.os.Bundle;

import ru.pelraro.registration.ui.ActionHandler;
import ru.pelraro.registration.ui.BaseAuthActivity;

final class AuthCallbacks extends ActionHandler {
	final MailRuServiceChooserActivity outerActivity;

	AuthCallbacks(final MailRuServiceChooserActivity outerActivity) {
		this.outerActivity = outerActivity;
	}

	@Override
	public final void perform(final BaseAuthActivity activity, final String login, final Bundle params) {
     }
}
