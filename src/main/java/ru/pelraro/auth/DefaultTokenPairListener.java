/*
 * Stores tokens reported by the Google auth form in AccountManager for one account, with a
 * separate token type for each event: sent, move or bounce. Each callback joins the auth token and
 * the sid with TokenPair.join and saves the result with setAuthToken, which replaces any earlier
 * value of that type.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;

import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "DefaultTokenPairListener")
public class DefaultTokenPairListener implements GoogleAuthFormListener {
    private final static Log log = Log.getLog(DefaultTokenPairListener.class);

    private final AccountManager accountManager;
    private final Account account;


    public DefaultTokenPairListener(AccountManager accountManager, Account account) {
        this.accountManager = accountManager;
        this.account = account;
    }

    @Override
    public final void onSent(String authToken, String sid) {
        setToken(authToken, sid, "ru.pelraro.security.sent");
    }

    @Override
    public final void onMoved(String authToken, String sid) {
        setToken(authToken, sid, "ru.pelraro.security.move");
    }

    @Override
    public final void onBounced(String authToken, String sid) {
        setToken(authToken, sid, "ru.pelraro.security.bounce");
    }

    /**
     * The second parameter receives the callbacks' sid; the joined format is defined by TokenPair.
     */
    private void setToken(String authToken, String token, String type) {
        accountManager.setAuthToken(account, type, TokenPair.join(authToken, token));
    }
}
