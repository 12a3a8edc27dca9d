/*
 * Sets the EMAIL_SERVICE_TYPE extra on a chooser intent from what AccountManager stores for an
 * existing account.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "AuthUtil")
public class AuthUtil {

    /**
     * Logger
     */
    private static final Log log = Log.getLog(AuthUtil.class);

    public static void putEmailServiceType(Context context, Intent chooseServiceIntent, Account account) {
        AccountManager accountManager = AccountManager.get(context);
        // The stored "type" must name an Authenticator.Type constant: Enum.valueOf throws
        // NullPointerException for null and IllegalArgumentException for an unknown name, and
        // nothing here catches either.
        final String accountType = accountManager.getUserData(account, "type");

        switch (Authenticator.Type.valueOf(accountType)) {
        case OAUTH:
            chooseServiceIntent.putExtra("EMAIL_SERVICE_TYPE"
                    , "LOGIN_TO_GOOGLE_DOMAIN");
            break;
        case OUTLOOK_OAUTH:
            chooseServiceIntent.putExtra("EMAIL_SERVICE_TYPE"
                        , "LOGIN_TO_OUTLOOK_DOMAIN");
            break;
        // Every other type uses the service type saved on the account, and falls back to
        // LOGIN_TO_OTHER_DOMAIN when none was saved.
        default:
            String emailServiceType = accountManager.getUserData(account, "email_service_type");
            if (emailServiceType != null) {
                chooseServiceIntent.putExtra("EMAIL_SERVICE_TYPE", emailServiceType);
            } else {
                chooseServiceIntent.putExtra("EMAIL_SERVICE_TYPE", "LOGIN_TO_OTHER_DOMAIN");
            }
            break;
        }
    }
}
