/*
 * Runs an authentication strategy off the main thread and hands the resulting Bundle to a weakly
 * held callback. Static helpers build the server requests for password, second-step, Google and
 * mail-token sign-in, call execute on them and return them so the caller reads their status.
 * authenticateWithGoogle fetches a Google token only when no refresh token is given, exchanges it
 * for a refresh token, then calls refreshGoogleToken. refreshGoogleToken and refreshMailToken each
 * log in for an access token and pass it to an agent request through finishRequest.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.auth.request.AgentRequest;
import ru.pelraro.auth.request.AuthRequest;
import ru.pelraro.auth.request.AuthorizeSecStepRequest;
import ru.pelraro.auth.request.GoogleOAuthExchangeAuthTokenRequest;
import ru.pelraro.auth.request.GoogleOAuthLoginRequest;
import ru.pelraro.auth.request.GoogleOAuthScope;
import ru.pelraro.auth.request.GoogleOauth2SendAgentRequest;
import ru.pelraro.auth.request.MailAccountRequest;
import ru.pelraro.auth.request.MailTokenRequest;
import ru.pelraro.auth.request.PasswordAuthRequest;
import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "AuthorizeTask")
class AuthorizeTask extends AsyncTask<Void, Void, Bundle> {

	private final static Log log = Log.getLog(AuthorizeTask.class);

	private final Context context;
	/**
	 * Held weakly so a finished task does not keep the callback, such as an activity, alive; if
	 * the callback has been collected, the result is dropped.
	 */
	WeakReference<ResultCallback> callback;
	private final AuthStrategy strategy;
	private final String accountName;
	private final Bundle options;
	private final String accountType;

	AuthorizeTask(Context context, ResultCallback callback, AuthStrategy strategy, String accountName, Bundle options, String accountType) {
		this.context = context;
		this.callback = new WeakReference<>(callback);
		this.strategy = strategy;
		this.accountName = accountName;
		this.options = options;
		this.accountType = accountType;
	}

	@Override
	protected Bundle doInBackground(Void... params) {
		return fetchBundle();
	}

	@Override
	protected void onPostExecute(Bundle bundle) {
		super.onPostExecute(bundle);
		// A cancelled task delivers nothing, even though fetchBundle has already run.
		if (!isCancelled()) {
			ResultCallback resultCallback = callback.get();
			if (resultCallback != null) {
				resultCallback.onResult(bundle);
			}
		}
	}

	/**
	 * A NetworkErrorException from the strategy becomes an error Bundle under the AccountManager
	 * error-code and error-message keys, so the callback gets a Bundle instead of the exception.
	 */
	private Bundle fetchBundle() {
		Bundle bundle;
		try {
			bundle = strategy.authenticate(context, new AccountInfo(accountName, accountType), options);
		} catch (NetworkErrorException e) {
			e.printStackTrace();
			bundle = new Bundle();
			bundle.putInt(AccountManager.KEY_ERROR_CODE, 23);
			bundle.putString(AccountManager.KEY_ERROR_MESSAGE, e.getMessage());
		}
		return bundle;
	}

	/**
	 * The returned request has already been executed; the caller checks its status and results.
	 */
	static AuthRequest startAccountRequest(@NonNull Context context, @NonNull ApiHost host, String name, String password) {
		AuthRequest result = new PasswordAuthRequest(context, host, name, password);
		result.execute();
		return result;
	}

	static AuthRequest startTokenRequest(@NonNull Context context, @NonNull ApiHost host, String name, String token) {
		AuthRequest result = new AuthorizeSecStepRequest(context, host, name, token);
		result.execute();

		return result;
	}

	static AuthRequest authenticateWithGoogle(@NonNull Context context,
											  @NonNull ApiHost host, String accountName, String refreshToken, OAuthParams oAuthParams)
			throws UserRecoverableAuthException {

		AuthRequest request = null;
		String clientId = oAuthParams.getClientId();
		String clientSecret = oAuthParams.getClientSecret();

		try {
			// With no stored refresh token, a new Google token for the client-specific scope is
			// exchanged for one; otherwise the stored token goes straight to refreshGoogleToken.
			if (TextUtils.isEmpty(refreshToken)) {
				final String scope = GoogleOAuthScope.build(clientId);
				String token = GoogleAuthUtil.getToken(context, accountName, scope);

				GoogleOAuthExchangeAuthTokenRequest googleTokenRequest = new GoogleOAuthExchangeAuthTokenRequest(token, clientId, clientSecret);
				googleTokenRequest.execute();
				// If the exchange status is not OK, request stays null, the same result the caller
				// gets for a logged Google, IO or security error.
				if (googleTokenRequest.getStatus() == ResponseStatus.OK) {
					refreshToken = googleTokenRequest.getRefreshToken();
					// The one-time Google token is passed to GoogleAuthUtil.clearToken only after the
					// exchange succeeds.
					GoogleAuthUtil.clearToken(context, token);
					request = refreshGoogleToken(context, host, refreshToken, oAuthParams);
				}
			} else {
				request = refreshGoogleToken(context, host, refreshToken, oAuthParams);
			}
		} catch (UserRecoverableAuthException e) {
			// A recoverable error goes to the caller, which starts Google's recovery flow; other
			// Google, IO and security errors are logged and give null.
			throw AuthorizeTask.<RuntimeException>rethrow(e);
		} catch (GoogleAuthException e) {
			log.e("GoogleAuthException", e);
		} catch (IOException e) {
			log.e("IOException in Google OAuth", e);
		} catch (SecurityException e) {
			log.e("SecurityException in Google OAuth", e);
		}

		return request;
	}

	public static AuthRequest refreshGoogleToken(@NonNull Context context,
												 @NonNull ApiHost host, String refreshToken, OAuthParams oAuthParams) {
		log.d("google refresh");
		GoogleOAuthLoginRequest googleOAuthRequest = new GoogleOAuthLoginRequest(host, refreshToken, oAuthParams);
		googleOAuthRequest.execute();
		// The agent request receives whatever token the login produced; finishRequest decides from
		// that token whether to run it.
		GoogleOauth2SendAgentRequest agentRequest = new GoogleOauth2SendAgentRequest(context, host, googleOAuthRequest.getToken());
		finishRequest(agentRequest, refreshToken);

		return agentRequest;
	}

	public static AuthRequest refreshMailToken(@NonNull Context context, @NonNull ApiHost host, String token, OAuthParams oauthParams) {
		MailTokenRequest mailTokenRequest = new MailTokenRequest(host, token, oauthParams);
		mailTokenRequest.execute();
		MailAccountRequest agentRequest = new MailAccountRequest(context, host, mailTokenRequest.getToken());
		finishRequest(agentRequest, token);

		return agentRequest;
	}

	/**
	 * An empty access token marks the agent request ERROR without executing it; otherwise it is
	 * executed and then given the refresh token, so the caller can read both from one object.
	 */
	private static void finishRequest(AgentRequest agentRequest, String refreshToken) {
		if (TextUtils.isEmpty(agentRequest.getAccessToken())) {
			agentRequest.setStatus(ResponseStatus.ERROR);
		} else {
			agentRequest.execute();
			agentRequest.setRefreshToken(refreshToken);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original checked exception is thrown
		// unchanged; the RuntimeException return type exists only so callers can write throw.
		throw (T) thrown;
	}
}
