/*
 * Finishes a sign-in once it succeeds. perform marks the handler authorized and keeps the result
 * bundle, then saves that bundle to a private file. It registers the account only when an account
 * request is waiting, then closes the screen with a result. One instance is shared through
 * AuthSession.pendingHandler, so the login screen reads its authorized flag and bundle after
 * perform has run.
 */
package ru.pelraro.authLibWrapper;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ru.pelraro.registration.ui.ActionHandler;
import ru.pelraro.registration.ui.BaseAuthActivity;

public final class AuthCallbackHandler extends ActionHandler {
    public boolean authorized = false;
    public Bundle bundle;

    @Override
    public final void perform(BaseAuthActivity activity, String val, Bundle bundle) {
        authorized = true;
        this.bundle = bundle;
        // val is used as the token only when the bundle carries none, so a token already present
        // is never replaced.
        if (!this.bundle.containsKey(AccountManager.KEY_AUTHTOKEN)) {
            this.bundle.putString(AccountManager.KEY_AUTHTOKEN, val);
        }
        AuthSession.saveBundle(activity, this.bundle.getString(AccountManager.KEY_ACCOUNT_NAME) + ".bundle", this.bundle);
        if (activity.getAccountAuthenticatorResponse() != null) {
            AuthSession.storeAccount(activity, this.bundle);
        }
        // The login screen saves the credentials, sets the result and finishes itself; any other
        // screen sets the result here and then calls finishAuthorization.
        if (activity instanceof MailRuLoginActivity)
            ((MailRuLoginActivity)activity).applyAuthBundle(bundle);
        else {
            setAuthorizationResult(activity, this.bundle);
            activity.finishAuthorization();
        }
    }

    /**
     * The screen closes with RESULT_OK and the account (its e-mail and type), which the chooser
     * passes on to the caller of the account request.
     */
    static void setAuthorizationResult(BaseAuthActivity activity, Bundle bundle) {
        final Bundle data = new Bundle();
        data.putString(AccountManager.KEY_ACCOUNT_NAME, bundle.getString(AccountManager.KEY_ACCOUNT_NAME));
        data.putString(AccountManager.KEY_ACCOUNT_TYPE, "ru.pelraro");
        activity.setAuthorizationResult(data);
        final Intent intent = new Intent();
        intent.putExtra("authorization_result_key", activity.getAuthorizationResult());
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
