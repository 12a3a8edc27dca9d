/*
 * Builds the chooser intent for registering a new account, passing the authenticator response
 * plus, when options are given, the register flag and any preset email service type.
 */
package ru.pelraro.auth;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class RegistrationIntentFactory extends ServiceChooserIntentFactory {

    @Override
    public final Intent createIntent(Context context, AccountAuthenticatorResponse response, Bundle options) {
        Intent addAccountIntent = createBaseIntent(context);
        addAccountIntent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        if (options != null) {
            addAccountIntent.putExtra("REGISTER_NEW_MYCOM_ACCOUNT"
                , options.getBoolean("REGISTER_NEW_MYCOM_ACCOUNT"));
            if (options.getString("EMAIL_SERVICE_TYPE") != null) {
                addAccountIntent.putExtra("EMAIL_SERVICE_TYPE", options.getString("EMAIL_SERVICE_TYPE"));
            }
        }
        return addAccountIntent;
    }

}
