/*
 * Shared base for intents that open this app's email-service chooser; subclasses fill in
 * createIntent, and a static helper builds the intent for signing an existing account in again.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

abstract class ServiceChooserIntentFactory {

    ServiceChooserIntentFactory() {}

    public static Intent createChooseServiceIntent(Context context
        , AccountAuthenticatorResponse response, Account account) {
        Intent chooseServiceIntent = createBaseIntent(context);
        chooseServiceIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        chooseServiceIntent.putExtra("add_account_login", account.name);
        // Brings an already running chooser to the front instead of stacking a new one.
        chooseServiceIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        AuthUtil.putEmailServiceType(context, chooseServiceIntent, account);
        return chooseServiceIntent;
    }

    protected static Intent createBaseIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE");
        // Restricting the package keeps the custom action from resolving to another app.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public abstract Intent createIntent(Context context
            , AccountAuthenticatorResponse response, Bundle options);
}
