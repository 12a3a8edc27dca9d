/*
 * Base class for authentication strategies, where subclasses supply authenticate and
 * populateBundle and share handleResponse, which maps a finished AuthRequest's status to the
 * Bundle returned to the caller. On OK the bundle carries account name, type, token, security
 * tokens and password plus subclass extras. Other statuses yield a flag, an error code, or an
 * Intent for a follow-up screen, and the two OAuth statuses hand off to the matching strategy's
 * authenticate. ERROR and IO_ERROR become NetworkErrorException.
 */
package ru.pelraro.auth;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import ru.pelraro.ApiHost;
import ru.pelraro.auth.request.AuthRequest;
import ru.pelraro.auth.request.Request;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "AuthStrategy")
public abstract class AuthStrategy {

    private static final Log log = Log.getLog(AuthStrategy.class);

    protected final AuthTypeResolver handler;

    public AuthStrategy(AuthTypeResolver handler) {
        this.handler = handler;
    }

    /**
     * Only the application context is passed on, so the returned builder never keeps a
     * shorter-lived context such as an activity.
     */
    protected ApiHost createSession(Context context, Bundle authParams) {
        return new AuthUrlBuilder(context.getApplicationContext(), authParams);
    }

    /**
     * Returns null when the status is OK but no token came back. Throws NetworkErrorException for
     * ERROR and IO_ERROR, and IllegalArgumentException for any status without a case.
     */
    public Bundle handleResponse(Context context, AccountInfo accountInfo, String accountPassword,
                                 AuthRequest request) throws NetworkErrorException {
        final Request.ResponseStatus sessionStatus = request.getStatus();
        Bundle result = new Bundle();
        switch (sessionStatus) {
            case OK:
                String authToken = request.getAuthToken();
                // A null or empty token gives a null result rather than a bundle lacking the
                // token.
                if (TextUtils.isEmpty(authToken)) {
                    result = null;
                } else {
                    // These keys match the AccountManager constants KEY_ACCOUNT_NAME,
                    // KEY_ACCOUNT_TYPE and KEY_AUTHTOKEN, and the password key matches
                    // KEY_PASSWORD.
                    result.putString("authAccount", accountInfo.name);
                    result.putString("accountType", accountInfo.type);
                    result.putString("authtoken", authToken);
                    result.putString("security_tokens_extra", request.getSecurityTokens());
                    result.putString("password", accountPassword);
                    // Runs after the standard keys are set, so a subclass can add keys or
                    // overwrite them.
                    populateBundle(request, result);
                }
                break;
            case MAIL_SERVER_SETTINGS_REQUIRED:
                result.putBoolean("LOGIN_EXTRA_MAIL_SERVER_SETTINGS_PARAM", request.getMailServerSettingsParam());
                break;
            case EXTERNAL_ACCOUNT_REGISTRATION_REQUIRED:
                DoregistrationParameter doregistrationParameter = new DoregistrationParameter(request);
                Bundle paramsBundle = new Bundle();
                Intent loginIntent = Authenticator
                        .loginIntent(context.getPackageName())
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .putExtra("DoregistrationParam", doregistrationParameter)
                        .putExtra("authAccount", accountInfo.name)
                        .putExtra("password", accountPassword);
                result.putParcelable("intent", loginIntent);
                // Subclass extras go into the login intent rather than the result, so they reach
                // the screen that completes registration.
                populateBundle(request, paramsBundle);
                loginIntent.putExtras(paramsBundle);
                break;
            case OAUTH_REQUIRED:
                final Bundle oauthParams = new Bundle();
                oauthParams.putString("user-agent", request.getUserAgentProvider().getUserAgent());
                // Returns the OAuth strategy's own result directly, so nothing from this
                // response's bundle is kept. Only the user agent is passed along.
                return Authenticator.Type.OAUTH.getStrategy().authenticate(context, accountInfo, oauthParams);
            case OAUTH_OUTLOOK_REQUIRED:
                final Bundle outlookOauthParams = new Bundle();
                outlookOauthParams.putString("user-agent", request.getUserAgentProvider().getUserAgent());
                return Authenticator.Type.OUTLOOK_OAUTH.getStrategy().authenticate(context, accountInfo, outlookOauthParams);
            case INVALID_LOGIN:
                // The bundle holds only this code under AccountManager's KEY_ERROR_CODE key.
                result.putInt("errorCode", 22);
                break;
            case MRIM_DISABLED:
                Intent mdIntent = new Intent("ru.pelraro.auth.MRIM_DISABLED");
                // setPackage limits the intent to components of this app.
                mdIntent.setPackage(context.getPackageName());
                mdIntent.putExtra("authAccount", accountInfo.name);
                mdIntent.putExtra("accountType", accountInfo.type);
                result.putParcelable("intent", mdIntent);
                break;
            case MAIL_SECOND_STEP_REQUIRED:
                Intent msIntent = new Intent("ru.pelraro.auth.MAIL_SECOND_STEP");
                msIntent.setPackage(context.getPackageName());
                msIntent.putExtra("authAccount", accountInfo.name);
                // Sends the DEFAULT type's string under its own key instead of accountInfo.type.
                msIntent.putExtra("mailru_accountType", Authenticator.Type.DEFAULT.toString());
                msIntent.putExtra("password", accountPassword);
                msIntent.putExtra("secstep_cookie", request.getSecondStepCookie());
                msIntent.putExtra("url", request.getSecondStepUrl());
                result.putParcelable("intent", msIntent);
                break;
            case ERROR:
                throw new NetworkErrorException(AuthErrors.getErrorMessage(context, accountInfo.name, request.getError()));
            case IO_ERROR:
                throw new NetworkErrorException(context.getString(ResourceIds.error_network));
            default:
                throw new IllegalArgumentException("unknown response code " + sessionStatus);
        }
        return result;
    }

    public abstract Bundle authenticate(Context context, AccountInfo accountInfo, Bundle arguments)
            throws NetworkErrorException;

    /**
     * Called with the result bundle on OK and, for external registration, with a separate bundle
     * that becomes the login intent's extras.
     */
    public abstract void populateBundle(AuthRequest request, Bundle result);
}
