/*
 * Login screen that reports its outcome to an AuthFinishListener. Its presenter is the shared
 * AuthSession handler. A sign-in finished here, or on the registration screen it opens, ends in
 * applyAuthBundle. That method saves the credentials, sets the result and closes the screen.
 * onDestroy then tells the listener whether the handler was authorized.
 */
package ru.pelraro.authLibWrapper;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.registration.ui.ActionHandler;

public class MailRuLoginActivity extends ru.pelraro.auth.LoginActivity {
    AuthFinishListener listener;
    /**
     * launch passes the listener to onCreate through this static field, since an Intent cannot
     * carry the object.
     */
    static AuthFinishListener pendingListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listener = pendingListener;
        // The field is cleared so that a later launch made without launch cannot pick up a stale
        // listener.
        pendingListener = null;

        findViewById(ru.pelraro.widget.R.id.restore_password).setVisibility(View.VISIBLE);
        findViewById(ru.pelraro.widget.R.id.register).setOnClickListener(new RegistrationClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Registration comes back here with RESULT_OK. The request code is not checked; the screen
        // closes only if the shared handler was authorized meanwhile.
        if (resultCode == Activity.RESULT_OK && AuthSession.pendingHandler.authorized)
            applyAuthBundle(AuthSession.pendingHandler.bundle);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected final ActionHandler createPresenter() {
        AuthCallbackHandler pendingHandler = AuthSession.pendingHandler;
        if (pendingHandler == null) {
            // Opened by an account request rather than AuthSession.startLogin: the screen keeps its
            // sign-in in a session of its own.
            Log.d("BadAuthDelegate", "no session");
            pendingHandler = AuthSession.pendingHandler = new AuthCallbackHandler();
        }
        return pendingHandler;
    }

    @Override
    public final void onAuthFailed() {
        super.onAuthFailed();
        Log.d("MailRuLoginActivvity", "authFailed");
        if (listener != null) {
            listener.onAuthFinished(false);
        }
    }

    public static void launch(Context context, AuthFinishListener authFinishListener) {
        pendingListener = authFinishListener;
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
        context.startActivity(new Intent(context, MailRuLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    final void applyAuthBundle(Bundle bundle) {
        Context context = this;
        PreferenceManager.getDefaultSharedPreferences(context);
        Settings.saveAccountCredentials(context, bundle.getString(AccountManager.KEY_ACCOUNT_NAME), bundle.getString(AccountManager.KEY_PASSWORD));
        AuthCallbackHandler.setAuthorizationResult(this, bundle);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            // Any close, the back button included, reports false unless perform has run on the
            // shared handler.
            listener.onAuthFinished(AuthSession.pendingHandler.authorized);
        }
    }
}
