/*
 * Base screen for signing in. On first creation it adds a LoginFragment and picks up an
 * AccountAuthenticatorResponse from the launching intent. It reports a result to that response at
 * most once, when the screen finishes. Credentials go to the presenter made by createPresenter.
 * Screens started through handleIntent use request code 57: their authorization result is passed
 * back as this screen's result, and this screen then closes. Subclasses supply the presenter and
 * may override the progress and sub-auth hooks.
 */
package ru.pelraro.registration.ui;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.appsflyer.AppsFlyerLib;

import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.BaseActionBarActivity;
import ru.pelraro.auth.IntentHandler;
import ru.pelraro.auth.LoginFragment;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

@LogConfig(logLevel = Level.D, logTag = "BaseAuthActivity")
public abstract class BaseAuthActivity<T extends ActionHandler> extends BaseActionBarActivity implements IntentHandler {
    private String accountLogin;
    private AccountAuthenticatorResponse accountAuthenticatorResponse = null;
    private Bundle authorizationResult = null;
    /**
     * Built in a field initializer, which runs before any subclass field is initialized, so
     * createPresenter must not rely on subclass fields.
     */
    private T presenter = createPresenter();

    protected abstract T createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // fragment under the same tag.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString("extenid", AppsFlyerLib.getInstance().getAppsFlyerUID(this));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, LoginFragment.newInstance("ru.pelraro", args), "LOGIN_FRAGMENT").commit();
            // Executing the transaction now makes the fragment findable by "LOGIN_FRAGMENT" at
            // once, which loginWithType depends on.
            getSupportFragmentManager().executePendingTransactions();
        }
        this.accountAuthenticatorResponse = (AccountAuthenticatorResponse) getIntent().getParcelableExtra("accountAuthenticatorResponse");
        if (this.accountAuthenticatorResponse != null) {
            // Tells the account manager that the request is still being handled.
            this.accountAuthenticatorResponse.onRequestContinued();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on every start, so a changed rotation preference takes effect when the screen
        // comes back.
        applyOrientation();
    }

    protected void applyOrientation() {
        // Unspecified lets the orientation follow the sensor; portrait locks it. Rotation is
        // allowed unless the preference is false.
        setRequestedOrientation(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("screen_rotation", true) ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected boolean isSubAuthAllowed() {
        return false;
    }

    /**
     * With the default isSubAuthAllowed of false this is always false, so finish reports nothing
     * to the authenticator response.
     */
    private boolean shouldReturnResult() {
        return isSubAuthAllowed() && !getIntent().getBooleanExtra("extra_sub_auth_screen", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // The result is stored for every request code, not only 57, so a later finish can
            // report it.
            this.authorizationResult = data.getBundleExtra("authorization_result_key");
        }
        switch (requestCode) {
            // 57 matches the request code used by handleIntent; on RESULT_OK the result is
            // passed on, and the screen closes in either case.
            case 57:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent();
                    intent.putExtra("authorization_result_key", this.authorizationResult);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void dismissProgress() {
    }

    /**
     * Hides whatever progress the screen shows for a running sign-in.
     */
    public void hideProgress() {
    }

    /**
     * Takes the toolbar of the screen's layout as its action bar.
     */
    protected final void initViews() {
        setupToolbar();
    }

    /**
     * The sign-in failed: a wrong login or password.
     */
    public void onAuthFailed() {
        hideProgress();
    }

    /**
     * Ends a sign-in done elsewhere (registration): its token and account data go to the presenter.
     */
    public final void finishAuthorization(String authToken, String password, Bundle data) {
        // authToken is passed in the account position, and onCredentials here does not use the
        // password.
        onCredentials(authToken, password, data);
    }

    /**
     * Closes the screen once the presenter has set the result.
     */
    public final void finishAuthorization() {
        closeScreen();
    }

    /**
     * Type.valueOf throws IllegalArgumentException for an unknown name, which is why
     * loginFromAccountType checks isOAuthType first.
     */
    protected final void loginWithType(String type) {
        String account = getIntent().getStringExtra("add_account_login");
        ((LoginFragment) getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT")).startLogin(account, null, Authenticator.Type.valueOf(type));
    }

    protected static boolean isOAuthType(String type) {
        // Compares constant names as strings, so a null type gives false.
        return Authenticator.Type.OAUTH.toString().equals(type) || Authenticator.Type.OUTLOOK_OAUTH.toString().equals(type);
    }

    protected final void loginFromAccountType() {
        String type = getIntent().getStringExtra("mailru_accountType");
        if (isOAuthType(type)) {
            loginWithType(type);
        }
    }

    public void closeScreen() {
        finish();
    }

    @Override
    public void finish() {
        // If a result is present and shouldReturnResult is true, the result is sent through
        // onResult. If the result is missing and shouldReturnResult is true, a canceled error is
        // sent. If shouldReturnResult is false, nothing is sent. Clearing the field afterwards
        // keeps a later finish from reporting again.
        if (this.accountAuthenticatorResponse != null) {
            if (this.authorizationResult == null || !shouldReturnResult()) {
                if (shouldReturnResult()) {
                    this.accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
                }
            } else {
                this.accountAuthenticatorResponse.onResult(this.authorizationResult);
            }
            this.accountAuthenticatorResponse = null;
        }
        super.finish();
    }

    protected final void setAccountLogin(String login) {
        this.accountLogin = login;
    }

    public final AccountAuthenticatorResponse getAccountAuthenticatorResponse() {
        return this.accountAuthenticatorResponse;
    }

    @Override
    public final void handleIntent(Intent intent) {
        // The launched screen is given the same authenticator response that this screen holds.
        intent.putExtra("accountAuthenticatorResponse", this.accountAuthenticatorResponse);
        startActivityForResult(intent, 57);
    }

    public void onCredentials(String account, String password, Bundle authenticatorResult) {
        // The password argument is dropped; only the account and the result bundle reach the
        // presenter.
        this.presenter.perform(this, account, authenticatorResult);
    }

    public final void setAuthorizationResult(Bundle authorizationResult) {
        this.authorizationResult = authorizationResult;
    }

    public final Bundle getAuthorizationResult() {
        return this.authorizationResult;
    }
}
