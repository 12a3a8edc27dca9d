/*
 * Google OAuth2 login driven by a stored refresh token. With a token, it refreshes through
 * AuthorizeTask and hands the result to handleResponse. Without one, it returns a KEY_INTENT
 * opening the app's login screen, with a nested ADD_GOOGLE_ACCOUNT intent prefilled with the
 * OAuth2 parameters for the account type.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import ru.pelraro.OAuthParams;
import ru.pelraro.auth.request.AuthRequest;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "GoogleAuthStrategy")
class GoogleAuthStrategy extends ExternalOAuthStrategy {

    private static final Log log = Log.getLog(GoogleAuthStrategy.class);

    public GoogleAuthStrategy(AuthTypeResolver handler, OAuthParamsProvider helper) {
        super(handler, helper);
    }

    @Override
    public Bundle authenticate(final Context context, AccountInfo accountInfo, Bundle loginOptions) throws NetworkErrorException {
        Bundle resultBundle;
        String refreshToken;
        // Fetched before the branch because both paths need these params.
        final OAuthParams oauthParams = helper.getOAuthParams(accountInfo.type, context);
        refreshToken = Authenticator.getPasswordFromBundle(loginOptions);
        // TextUtils.isEmpty treats a null password and an empty one alike, so both lead to the
        // interactive flow.
        if (TextUtils.isEmpty(refreshToken)) {
            resultBundle = new Bundle();
            // The nested intent carries client id, secret, redirect URI, auth and token URLs and
            // scope, plus the account name as a login hint; setPackage limits it to this app.
            resultBundle.putParcelable(AccountManager.KEY_INTENT, Authenticator.loginIntent(context.getPackageName()).putExtra("authAccount", accountInfo.name)
                    .putExtra("login_extra_google_refresh_token", new Intent("ru.pelraro.auth.ADD_GOOGLE_ACCOUNT")
                            .addCategory(Intent.CATEGORY_DEFAULT)
                            .putExtra("oauth2_login_hint", accountInfo.name)
                            .putExtra("oauth2_account_type", accountInfo.type)
                            .putExtra("oauth2_client_id", oauthParams.getClientId())
                            .putExtra("oauth2_secret_id", oauthParams.getSecretId())
                            .putExtra("oauth2_redirect_uri", oauthParams.getRedirectUri())
                            .putExtra("oauth2_auth_url", oauthParams.getAuthUrl())
                            .putExtra("oauth2_token_url", oauthParams.getTokenUrl())
                            .putExtra("oauth2_scope", oauthParams.getScope())
                            .setPackage(context.getPackageName())));

        } else {
            final AuthRequest request = AuthorizeTask.refreshGoogleToken(context, createSession(context, loginOptions), refreshToken, oauthParams);
            resultBundle = handleResponse(context, accountInfo, refreshToken, request);
        }
        return resultBundle;
    }

    /**
     * Ignores the request and only asks the handler to resolve the OAuth type into the result
     * bundle.
     */
    @Override
    public void populateBundle(final AuthRequest request, final Bundle resultBundle) {
        handler.resolveOAuthType(resultBundle);
    }

}
