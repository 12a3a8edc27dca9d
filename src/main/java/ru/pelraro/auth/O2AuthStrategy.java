/*
 * Chooses one of three paths from the options. When the password slot is filled and
 * from_background is set, the value is a refresh token and goes through
 * AuthorizeTask.refreshMailToken. When only the password slot is filled, it is a form code that
 * OAuthLoginCodeRequest trades for tokens. With no password at all, the result is just an intent
 * that opens LoginActivity's web form. The code and refresh paths both end in handleResponse with
 * the refresh token as the secret, and every request goes to the host createSession builds from
 * the oauth resources and the options.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import ru.pelraro.ApiConfig;
import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.auth.request.AuthRequest;
import ru.pelraro.auth.request.MailAccountRequest;
import ru.pelraro.auth.request.OAuthLoginCodeRequest;
import ru.pelraro.auth.request.OAuthSessionRequest;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

/**
 * Sign-in through the app's own OAuth server (Outlook / Hotmail accounts sign in there). With no
 * code, the login screen gets the server's web form (the oauth2_* extras of the app's client); the
 * code the form gives comes back as the password and is traded on /token for access and refresh
 * tokens, and the access token opens the mail session. The refresh token is the account's password
 * from then on: a sign-in from the background trades it for a new access token.
 * ExternalO2AuthStrategy first trades another provider's code for one of this server.
 */
@Log.LogConfig(logLevel = Log.Level.V, logTag = "O2AuthStrategy")
public class O2AuthStrategy extends AuthStrategy {

    private static final Log log = Log.getLog(O2AuthStrategy.class);

    public O2AuthStrategy() {
        super(new DefaultAuthTypeResolver());
    }

    @Override
    public final Bundle authenticate(Context context, AccountInfo accountInfo, Bundle options) throws NetworkErrorException {
        // The Application must implement AuthApplication; its provider gives the client for
        // accountInfo.type.
        final AuthApplication application = (AuthApplication) context.getApplicationContext();
        // The password slot holds either a refresh token or a form code, and only from_background
        // tells them apart.
        final String code = Authenticator.getPasswordFromBundle(options);
        if (!TextUtils.isEmpty(code) && options.getBoolean("from_background")) {
            // The background path passes code itself to handleResponse, so the same refresh token
            // stays the account's secret.
            final AuthRequest request = AuthorizeTask.refreshMailToken(context, createSession(context, options), code,
                    application.getProvider().getOAuthParams(accountInfo.type, context));
            return handleResponse(context, accountInfo, code, request);
        } else if (!TextUtils.isEmpty(code)) {
            return authenticateWithCode(context, accountInfo, options, code, application);
        }
        // No code yet: nothing is sent to the server, and the result is only an intent for the
        // login screen.
        final OAuthParams params = application.getProvider().getOAuthParams(accountInfo.type, context);
        final Bundle extras = new Bundle();
        // With a null request, populateBundle only adds the account type the handler resolves.
        populateBundle(null, extras);
        final Bundle result = new Bundle();
        // The account name doubles as the form's login hint; LoginActivity.openForm reads these
        // extras to build the authorization URL and to watch for the redirect.
        result.putParcelable(AccountManager.KEY_INTENT, Authenticator.loginIntent(context.getPackageName())
                .putExtras(extras)
                .putExtra("authAccount", accountInfo.name)
                .putExtra("oauth2_login_hint", accountInfo.name)
                .putExtra("oauth2_client_id", params.getClientId())
                .putExtra("oauth2_redirect_uri", params.getRedirectUri())
                .putExtra("oauth2_auth_url", params.getAuthUrl())
                .putExtra("oauth2_scope", params.getScope()));
        return result;
    }

    protected Bundle authenticateWithCode(Context context, AccountInfo accountInfo, Bundle options, String code,
                                          AuthApplication application) throws NetworkErrorException {
        // Trades the code at the OAuth host for tokens; completeSession then reads the request's
        // status.
        final OAuthSessionRequest sessionRequest = new OAuthLoginCodeRequest(createSession(context, options),
                application.getProvider().getOAuthParams(accountInfo.type, context), code);
        sessionRequest.execute();
        return completeSession(context, accountInfo, options, sessionRequest, application);
    }

    /**
     * The OAuth server, which gives the tokens and opens the session.
     */
    @Override
    protected ApiHost createSession(Context context, Bundle options) {
        // The scheme and host come from the oauth default resources, together with the options.
        return new ApiConfig(context, "oauth", ResourceIds.oauth_default_scheme, ResourceIds.oauth_default_host, options);
    }

    /**
     * With the tokens, the access token opens the mail session of the account the server names; a
     * refused code gives error 22.
     */
    protected final Bundle completeSession(Context context, AccountInfo accountInfo, Bundle options,
                                           OAuthSessionRequest sessionRequest, AuthApplication application) throws NetworkErrorException {
        log.d("completeSession " + sessionRequest.getStatus());
        switch (sessionRequest.getStatus()) {
            case OK:
                // The access token authorizes the request for the account's mail login.
                final MailAccountRequest request = new MailAccountRequest(context, createSession(context, options),
                        sessionRequest.getAccessToken());
                request.execute();
                final String login = request.getLogin();
                // When the server names no login, the name the sign-in started with is kept; the
                // type is always kept.
                return handleResponse(context, login == null ? accountInfo : new AccountInfo(login, accountInfo.type),
                        sessionRequest.getRefreshToken(), request);
            case IO_ERROR:
                // A transport failure throws instead of returning a bundle, so the caller gets
                // NetworkErrorException.
                throw new NetworkErrorException(context.getString(ResourceIds.error_network));
            default:
                // Every other status becomes error 22, which LoginFragment reports as a failed
                // sign-in.
                final Bundle result = new Bundle();
                result.putInt(AccountManager.KEY_ERROR_CODE, 22);
                return result;
        }
    }

    @Override
    public void populateBundle(AuthRequest request, Bundle result) {
        // Only the handler's Outlook OAuth type goes into the result, whatever the request.
        handler.resolveOutlookOAuthType(result);
    }
}
