/*
 * Answers a token request for an account of the app's OAuth server with a bundle that holds the
 * account and either KEY_AUTHTOKEN or an error code. An access-token request first tries the
 * refresh token stored on the account. When there is none, when a refresh token is asked for, or
 * when the server refuses the stored one, the password grant runs with the account name and the
 * options' password. On success the new refresh token is stored before the answer goes back.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ru.pelraro.ApiConfig;
import ru.pelraro.OAuthParams;
import ru.pelraro.auth.request.OAuthAccessRefreshRequest;
import ru.pelraro.auth.request.OAuthLoginRequest;
import ru.pelraro.auth.request.OAuthSessionRequest;
import ru.pelraro.auth.request.Request;
import ru.pelraro.resources.ResourceIds;

/**
 * OAuth access and refresh tokens of an account from the app's own OAuth server: an access token
 * comes from the stored refresh token while the server takes it, otherwise, and for a refresh
 * token, from the password grant. The refresh token is kept in the account.
 */
final class OAuthTokenRequest implements TokenRequest {

    @Override
    public final Bundle request(Context context, AccountInfo accountInfo, Bundle options) throws NetworkErrorException {
        final AccountManager accountManager = AccountManager.get(context);
        final Account account = new Account(accountInfo.name, accountInfo.type);
        // The suffix after ':' is dropped, so "ru.pelraro.oauth2.refresh:mail" still asks for the
        // refresh token.
        final boolean refreshWanted = "ru.pelraro.oauth2.refresh".equals(AuthUtils.extractTokenType(options.getString("token_type")));
        final OAuthParams params = ((AuthApplication) context.getApplicationContext()).getProvider().getOAuthParams(accountInfo.type, context);
        final ApiConfig host = new ApiConfig(context, "oauth", ResourceIds.oauth_default_scheme, ResourceIds.oauth_default_host, options);
        // peekAuthToken only reads the stored value; it is null when no refresh token was kept.
        final String storedRefreshToken = accountManager.peekAuthToken(account, "ru.pelraro.oauth2.refresh");

        OAuthSessionRequest request = null;
        // An asked-for refresh token always comes from the password grant, never from the stored
        // one.
        if (!refreshWanted && !TextUtils.isEmpty(storedRefreshToken)) {
            request = new OAuthAccessRefreshRequest(host, params, storedRefreshToken);
            request.execute();
        }
        // Only INVALID_LOGIN falls back to the password; an IO or other error from the refresh
        // attempt is reported as it is.
        if (request == null || request.getStatus() == Request.ResponseStatus.INVALID_LOGIN) {
            request = new OAuthLoginRequest(host, params, accountInfo.name, Authenticator.getPasswordFromBundle(options));
            request.execute();
        }

        final Bundle result = new Bundle();
        result.putString(AccountManager.KEY_ACCOUNT_NAME, accountInfo.name);
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, accountInfo.type);
        switch (request.getStatus()) {
            case OK:
                // The returned refresh token replaces the stored one on every success.
                accountManager.setAuthToken(account, "ru.pelraro.oauth2.refresh", request.getRefreshToken());
                result.putString(AccountManager.KEY_AUTHTOKEN, refreshWanted ? request.getRefreshToken() : request.getAccessToken());
                break;
            case INVALID_LOGIN:
                // A refused login becomes error 22, as in O2AuthStrategy.
                result.putInt(AccountManager.KEY_ERROR_CODE, 22);
                break;
            case IO_ERROR:
                throw new NetworkErrorException(context.getString(ResourceIds.error_network));
            default:
                // Any other status gives AccountManager's invalid-response code with the server's
                // message.
                result.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_INVALID_RESPONSE);
                result.putString(AccountManager.KEY_ERROR_MESSAGE, request.getErrorMessage());
                break;
        }
        return result;
    }
}
