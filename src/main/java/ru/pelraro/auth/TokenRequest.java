/*
 * StrategyTokenRequest implements it by letting the account type's strategy sign in, and network
 * failures surface as NetworkErrorException.
 */
package ru.pelraro.auth;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

/**
 * Gets a token for an account; the result Bundle uses the AccountManager keys.
 */
public interface TokenRequest {
    Bundle request(Context context, AccountInfo accountInfo, Bundle options) throws NetworkErrorException;
}
