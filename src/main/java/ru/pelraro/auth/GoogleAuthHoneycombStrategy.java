/*
 * Google sign-in for Honeycomb and newer. It first tries a token through Play services for a
 * Google account already on the device, then falls back to the parent refresh-token flow. Play
 * services problems become an AccountManager KEY_INTENT that opens the app's login screen carrying
 * the resolution or permission intent.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;

import ru.pelraro.OAuthParams;
import ru.pelraro.auth.request.AgentRequest;
import ru.pelraro.auth.request.AuthRequest;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "GoogleAuthHoneycombStrategy")
public class GoogleAuthHoneycombStrategy extends GoogleAuthStrategy {

    private static final Log log = Log.getLog(GoogleAuthHoneycombStrategy.class);

    public GoogleAuthHoneycombStrategy(AuthTypeResolver handler, OAuthParamsProvider helper) {
        super(handler, helper);
    };

    @Override
    public final Bundle authenticate(final Context context, AccountInfo accountInfo, Bundle loginOptions)
            throws NetworkErrorException {
        Bundle resultBundle;
        // Below Honeycomb the method throws instead of falling back to the parent flow.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            throw new IllegalArgumentException(
                    "Can't use OAuthHoneycombStrategy on android version " + Build.VERSION.SDK_INT);
        }
        // Only a non-null name that Authenticator.hasGoogleAccount finds on the device takes the
        // Play services path; any other case goes straight to the parent.
        if (accountInfo.name != null && Authenticator.hasGoogleAccount(context, accountInfo.name)) {
            try {
                final OAuthParams oAuthParams = helper.getOAuthParams(accountInfo.type, context);
                // The password stored in the options is passed on as the OAuth token.
                String oAuthToken = Authenticator.getPasswordFromBundle(loginOptions);
                AuthRequest request = AuthorizeTask.authenticateWithGoogle(context, createSession(context, loginOptions), accountInfo.name, oAuthToken, oAuthParams);
                // A null request is treated as a network failure and reaches the caller as
                // NetworkErrorException.
                if (request == null) {
                    throw new NetworkErrorException("Auth failed due to network error");
                } else {
                    // The refresh token comes from the agent response and is passed to
                    // handleResponse.
                    resultBundle = handleResponse(context, accountInfo, ((AgentRequest) request).getRefreshToken(), request);
                }
            } catch (GooglePlayServicesAvailabilityException e) {
                Intent intent = e.getIntent();
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    resultBundle = new Bundle();
                    resultBundle.putParcelable(
                            AccountManager.KEY_INTENT,
                            Authenticator.loginIntent(context.getPackageName()).putExtra(
                                    "LOGIN_EXTRA_NO_PLAY_SERVICES", intent.putExtra("authAccount", accountInfo.name)));
                } else {
                    resultBundle = super.authenticate(context, accountInfo, loginOptions);
                }
            } catch (UserRecoverableAuthException e) {
                // With PERMISSION_GRANTED true in the options, the parent flow runs instead of
                // returning the permission intent again. Otherwise that intent, tagged with the
                // account name, is returned inside the login intent.
                if (loginOptions.getBoolean("PERMISSION_GRANTED", false)) {
                    resultBundle = super.authenticate(context, accountInfo, loginOptions);
                } else {
                    resultBundle = new Bundle();
                    resultBundle.putParcelable(
                            AccountManager.KEY_INTENT,
                            Authenticator.loginIntent(context.getPackageName()).putExtra(
                                    "permission_intent", e.getIntent().putExtra("authAccount", accountInfo.name)));
                }
            }
        } else {
            resultBundle = super.authenticate(context, accountInfo, loginOptions);
        }
        return resultBundle;
    }
}
