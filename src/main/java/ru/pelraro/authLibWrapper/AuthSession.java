/*
 * Holds the static state and storage steps shared by the sign-in screens. saveBundle writes a
 * result bundle to a private JSON file. storeAccount writes it into the system account list.
 * pendingHandler is the one AuthCallbackHandler that the login and confirmation screens all use as
 * their presenter.
 */
package ru.pelraro.authLibWrapper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import java.io.FileOutputStream;

import org.json.JSONObject;

import ru.pelraro.registration.ui.BaseAuthActivity;

public final class AuthSession {
    public static boolean saveBundle(Context context, String name, Bundle bundle) {
        try {
            JSONObject json = new JSONObject();
            // putOpt skips null values, so keys whose value is null are absent from the saved
            // JSON.
            for (String k : bundle.keySet()) json.putOpt(k, bundle.get(k));
            // MODE_PRIVATE replaces any earlier file of the same name, so only the latest bundle
            // per account is kept.
            FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
            fos.write(json.toString().getBytes());
            fos.flush();
            fos.close();
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * Keeps the account that an account request signed in: its password (an OAuth account's refresh
     * token) and the user data that the authenticator reads for its type.
     */
    static void storeAccount(BaseAuthActivity activity, Bundle bundle) {
        AccountManager accountManager = AccountManager.get(activity);
        Account account = new Account(bundle.getString(AccountManager.KEY_ACCOUNT_NAME), "ru.pelraro");
        String password = bundle.getString(AccountManager.KEY_PASSWORD);
        // addAccountExplicitly returns false when the account already exists. The existing account
        // then gets the new password and loses its "key_unauthorized" mark.
        if (!accountManager.addAccountExplicitly(account, password, null)) {
            accountManager.setPassword(account, password);
            accountManager.setUserData(account, "key_unauthorized", null);
        }
        accountManager.setUserData(account, "type", bundle.getString("mailru_accountType"));
        accountManager.setUserData(account, "email_service_type", activity.getIntent().getStringExtra("EMAIL_SERVICE_TYPE"));
        // This needs a fragment tagged "LOGIN_FRAGMENT" with arguments on the screen; without one
        // this line throws a NullPointerException.
        accountManager.setUserData(account, "phone_number", activity.getSupportFragmentManager()
                .findFragmentByTag("LOGIN_FRAGMENT").getArguments().getString("sms_phone"));
    }

    /**
     * Set by startLogin or created lazily by the screens' createPresenter; it stays set after the
     * screens close.
     */
    static AuthCallbackHandler pendingHandler;

    public static void startLogin(Context context, AuthFinishListener listener) {
        // The handler is created before the screen starts, so the new screen's createPresenter
        // finds it instead of making its own.
        pendingHandler = new AuthCallbackHandler();
        MailRuLoginActivity.launch(context, listener);
    }
}
