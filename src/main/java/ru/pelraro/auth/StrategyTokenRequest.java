/*
 * Adapts an Authenticator.Type to TokenRequest. Only the type is stored, and its strategy is
 * looked up on every request. The options Bundle is passed to that strategy unchanged as its
 * arguments.
 */
package ru.pelraro.auth;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

/**
 * The base token of an account: its type's strategy signs in with the credentials in the options.
 */
final class StrategyTokenRequest implements TokenRequest {
    private final Authenticator.Type type;

    StrategyTokenRequest(Authenticator.Type type) {
        this.type = type;
    }

    @Override
    public final Bundle request(Context context, AccountInfo accountInfo, Bundle options) throws NetworkErrorException {
        return type.getStrategy().authenticate(context, accountInfo, options);
    }
}
