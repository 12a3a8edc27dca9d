/*
 * Starts sign-ins for its activity and turns each finished task's Bundle into one AuthCallbacks
 * call. Its arguments act as shared options: the activity puts extras into them before startLogin,
 * which copies them, adds the password and the type name, and passes the copy to the task. Only
 * one task runs at a time, because a new start cancels the previous task and onDestroy cancels the
 * last one. The activity must implement AuthCallbacks, and also IntentHandler whenever a result
 * carries an intent.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import ru.pelraro.util.log.Log;

/**
 * A fragment with no view that runs the sign-in of its screen: the account type's strategy in an
 * AuthorizeTask, then the result to the screen, which implements AuthCallbacks and IntentHandler.
 * A token gives the credentials, an intent a further screen, error 22 a failed sign-in, any
 * other error its message.
 */
@Log.LogConfig(logLevel = Log.Level.V, logTag = "LoginFragment")
public class LoginFragment extends Fragment implements ResultCallback {
    private static final Log log = Log.getLog(LoginFragment.class);

    /**
     * The running task, or null once its result has come; kept so that a new start or onDestroy
     * can cancel it.
     */
    private AuthorizeTask task;
    /**
     * Fallbacks for onResult when the result names no account or password.
     */
    private String login;
    private String password;

    /**
     * The arguments go with every sign-in as its options; the account type names the accounts
     * this screen signs in.
     */
    public static LoginFragment newInstance(String accountType, Bundle args) {
        LoginFragment fragment = new LoginFragment();
        // A copy, so the caller's later changes to args do not reach this fragment.
        Bundle arguments = new Bundle(args);
        arguments.putString("login_account_type", accountType);
        fragment.setArguments(arguments);
        return fragment;
    }

    public final void startLogin(String login, String password, Authenticator.Type type) {
        startLogin(login, password, type, type.getStrategy());
    }

    /**
     * A sign-in of the type through the given strategy: an OAuth form's code that another
     * provider gave goes through the strategy that trades it.
     */
    final void startLogin(String login, String password, Authenticator.Type type, AuthStrategy strategy) {
        log.d("startLogin " + type);
        this.login = login;
        this.password = password;
        // A copy, so this run's password and type never stay in the arguments for later runs.
        Bundle options = new Bundle(getArguments());
        options.putString("BUNDLE_PARAM_PASSWORD", password);
        options.putString("mailru_accountType", type.toString());
        ((AuthCallbacks) getActivity()).onAuthStarted();
        // The previous task is cancelled without interrupting it, before the new one starts.
        if (task != null) {
            task.cancel(false);
        }
        // The application context is passed, so the task holds no reference to the activity.
        task = new AuthorizeTask(getActivity().getApplicationContext(), this, strategy, login, options,
                getArguments().getString("login_account_type"));
        task.execute();
    }

    @Override
    public final void onResult(Bundle result) {
        // Cleared first, so a later start does not cancel a task that has finished.
        task = null;
        // A result that arrives after the activity has gone is dropped.
        if (getActivity() == null) {
            return;
        }
        AuthCallbacks callbacks = (AuthCallbacks) getActivity();
        // No bundle counts as a network problem: onMessage(null) shows the generic error.
        if (result == null) {
            callbacks.onMessage(null);
        } else if (result.containsKey(AccountManager.KEY_INTENT)) {
            // The progress closes before the activity opens the further screen the intent
            // describes.
            callbacks.onCancel();
            ((IntentHandler) getActivity()).handleIntent((Intent) result.getParcelable(AccountManager.KEY_INTENT));
        } else if (result.containsKey(AccountManager.KEY_AUTHTOKEN)) {
            // The account name and password in the result win; the ones passed to startLogin are
            // the fallback.
            callbacks.onCredentials(
                    result.getString(AccountManager.KEY_ACCOUNT_NAME, login),
                    result.getString(AccountManager.KEY_PASSWORD, password),
                    result);
        } else if (result.getInt(AccountManager.KEY_ERROR_CODE) == 22) {
            // getInt gives 0 when no error code is set, so a bundle with neither token nor code
            // falls to the last branch with a null message.
            callbacks.onAuthFailed();
        } else {
            callbacks.onMessage(result.getString(AccountManager.KEY_ERROR_MESSAGE));
        }
    }

    @Override
    public void onDestroy() {
        if (task != null) {
            task.cancel(false);
        }
        super.onDestroy();
    }
}
