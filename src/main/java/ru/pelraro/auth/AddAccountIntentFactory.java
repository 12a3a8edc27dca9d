/*
 * Builds the intent that opens this app's email-service chooser when an account is being added,
 * carrying the authenticator response so the chooser can return its result to AccountManager.
 */
package ru.pelraro.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class AddAccountIntentFactory extends ServiceChooserIntentFactory {

    @Override
    public final Intent createIntent(Context context, AccountAuthenticatorResponse response, Bundle options) {
        Intent addAccountIntent = createBaseIntent(context);
        // A preset login is copied only when the options carry one; otherwise the chooser starts
        // with no login.
        if (options != null && options.getString("add_account_login") != null) {
            addAccountIntent.putExtra("add_account_login", options.getString("add_account_login"));
        }
        addAccountIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        return addAccountIntent;
    }

}
