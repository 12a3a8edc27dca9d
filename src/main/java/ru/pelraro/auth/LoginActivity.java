/*
 * Turns the starting intent into one sign-in step and hands the user's input to the
 * LOGIN_FRAGMENT, whose startLogin does the network work. onCreate fills the fields and picks the
 * step intent: a nested pick-account or Google-refresh intent, else the starting intent itself.
 * openStep then routes that intent to a recovery screen, an account chooser, the OAuth web form or
 * the phone form. The chosen account, the form's code, the phone and code, or the typed login and
 * password reach startLogin together with an Authenticator.Type. The fragment reports back through
 * AuthCallbacks, and onMessage and onCredentials hide the progress dialog first.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import ru.pelraro.auth.request.MailServerParametersRequest;
import ru.pelraro.registration.ui.AuthProgressDialog;
import ru.pelraro.registration.ui.BaseAuthActivity;
import ru.pelraro.registration.ui.DoregistrationActivity;
import ru.pelraro.resources.Ids;
import ru.pelraro.resources.Layouts;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;
import ru.pelraro.widget.R;

/**
 * The sign-in screen: login and password, or, when the server asks for a second step
 * (ru.pelraro.auth.MAIL_SECOND_STEP), the code the user was sent. It also does the further steps
 * of a sign-in that come as the actions of other screens, or as their intents in the extras of the
 * LOGIN intent: the phone and the code sent to it (com.my.auth.LOGIN_SMS, sms_code_status), the
 * choice among a phone's accounts (com.my.auth.PICK_ACCOUNT) or the device's Google accounts
 * (com.my.auth.PICK_GOOGLE_ACCOUNT), an OAuth web form (ru.pelraro.auth.ADD_GOOGLE_ACCOUNT, or the
 * oauth2_* extras), and Google's own screens for a permission or Play services. The LOGIN_FRAGMENT
 * runs the sign-in; the presenter of the subclass takes the credentials.
 */
@Log.LogConfig(logLevel = Log.Level.D, logTag = "LoginActivity")
public abstract class LoginActivity extends BaseAuthActivity implements AuthCallbacks, ChooserListener {
    private static final Log log = Log.getLog(LoginActivity.class);
    /**
     * Request code for the registration screen; onActivityResult tells it apart from 58, the code
     * used for the recovery screen.
     */
    private static final int DOREGISTRATION = 59;

    private AuthProgressDialog progressDialog;
    private EditText loginView;
    private EditText passwordView;
    private EditText codeView;
    /**
     * The intent whose action and extras choose the step; set once in onCreate and read again when
     * the chooser or the form answers.
     */
    private Intent step;
    /**
     * Set by openPhone; from then on signIn sends the phone and code instead of the login and
     * password.
     */
    private boolean sms;
    /**
     * Names shown in the chooser, indexed by the position onActionSelected receives.
     */
    private String[] choices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.authorization);
        initViews();
        loginView = (EditText) findViewById(Ids.login);
        passwordView = (EditText) findViewById(Ids.password);
        codeView = (EditText) findViewById(Ids.code);
        // The account name wins; add_account_login fills the login only when the intent has no
        // account name.
        String login = getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        loginView.setText(login != null ? login : getIntent().getStringExtra("add_account_login"));
        // On the second step the login is fixed and the code field replaces the password; signIn
        // then takes the password from the intent.
        if (isSecondStep()) {
            loginView.setEnabled(false);
            passwordView.setVisibility(View.GONE);
            codeView.setVisibility(View.VISIBLE);
        }
        findViewById(Ids.sign_in).setOnClickListener(new SignInClickListener(this));
        findViewById(Ids.restore_password).setOnClickListener(new RestorePasswordClickListener(this));
        findViewById(R.id.request_call).setOnClickListener(new RequestCallClickListener(this));
        // A nested step intent in the extras takes precedence, the pick-account one before the
        // Google refresh one; the starting intent is the fallback.
        step = getIntent().getParcelableExtra("login_extra_pick_account");
        if (step == null) {
            step = getIntent().getParcelableExtra("login_extra_google_refresh_token");
        }
        if (step == null) {
            step = getIntent();
        }
        // Runs on every creation, with or without saved state, unlike the registration below,
        // which starts only on a fresh start.
        openStep();
        // An account whose registration the server found incomplete (DoregistrationParam) finishes
        // it first, then signs in again with the password it came with.
        if (savedInstanceState == null && getIntent().hasExtra("DoregistrationParam")) {
            // Filled in so that signIn, which runs after registration succeeds, finds the password
            // in its field.
            passwordView.setText(getIntent().getStringExtra("password"));
            // All the starting intent's extras go along, so the registration screen sees what the
            // sign-in had.
            startActivityForResult(new Intent(this, DoregistrationActivity.class).putExtras(getIntent()), DOREGISTRATION);
        }
    }

    /**
     * The order decides: a recovery intent beats every action, then come the Google and phone
     * choosers, then the form, then the phone; an intent matching none leaves the plain login
     * form.
     */
    private void openStep() {
        final String action = step.getAction();
        // recovery() reads the starting intent's extras, not step's, so it applies whichever step
        // was picked.
        if (recovery() != null) {
            // Google's screen grants the permission or sets Play services up; the sign-in then
            // runs again.
            startActivityForResult(recovery(), 58);
        } else if ("com.my.auth.PICK_GOOGLE_ACCOUNT".equals(action)) {
            // Lists every Google account on the device; with none, choices is an empty array.
            Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
            choices = new String[accounts.length];
            for (int i = 0; i < accounts.length; i++) {
                choices[i] = accounts[i].name;
            }
            AccountChooserDialog.newInstance(R.string.auth_choose_account, choices).show(getSupportFragmentManager(), "ACCOUNT_CHOOSER");
        } else if ("com.my.auth.PICK_ACCOUNT".equals(action) && step.hasExtra("emails")) {
            // The phone's accounts come as the emails extra; the action alone does not open this
            // chooser, which is why the branch also tests hasExtra.
            choices = step.getStringArrayListExtra("emails").toArray(new String[0]);
            AccountChooserDialog.newInstance(R.string.auth_choose_account, choices).show(getSupportFragmentManager(), "ACCOUNT_CHOOSER");
        } else if (step.hasExtra("oauth2_auth_url")) {
            openForm();
        } else if ("com.my.auth.LOGIN_SMS".equals(action) || getIntent().hasExtra("sms_code_status")) {
            // The sms_code_status test reads the starting intent, so an already sent code opens
            // the phone form whatever step was picked.
            openPhone();
        }
    }

    private Intent recovery() {
        // The permission screen wins over the Play-services one; the result is null when the
        // starting intent has neither. onActivityResult calls this again to read authAccount from
        // the same intent.
        Intent recovery = getIntent().getParcelableExtra("permission_intent");
        return recovery != null ? recovery : (Intent) getIntent().getParcelableExtra("LOGIN_EXTRA_NO_PLAY_SERVICES");
    }

    /**
     * The phone, and once the code is sent (sms_code_status) the code, of the size the server gives.
     */
    private void openPhone() {
        // Must be set before any sign-in so that signIn takes the phone branch.
        sms = true;
        passwordView.setVisibility(View.GONE);
        loginView.setHint(R.string.auth_phone_hint);
        loginView.setInputType(InputType.TYPE_CLASS_PHONE);
        // Before a code is sent only the phone field shows; afterwards the phone is fixed, and the
        // code field and the call button appear.
        if (getIntent().hasExtra("sms_code_status")) {
            loginView.setText(getIntent().getStringExtra("normalized_phone"));
            loginView.setEnabled(false);
            codeView.setVisibility(View.VISIBLE);
            findViewById(R.id.request_call).setVisibility(View.VISIBLE);
            // Zero or a missing extra leaves the code length open; sms_code_size 6, for example,
            // limits input to six characters.
            if (getIntent().getIntExtra("sms_code_size", 0) > 0) {
                codeView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(getIntent().getIntExtra("sms_code_size", 0))});
            }
            // An error that came with the step is shown once the form is built, through onMessage,
            // which also hides any progress.
            if (getIntent().hasExtra(AccountManager.KEY_ERROR_CODE)) {
                onMessage(getIntent().getStringExtra(AccountManager.KEY_ERROR_MESSAGE));
            }
        }
    }

    /**
     * The OAuth client's web form; its answer comes to onFormResult.
     */
    private void openForm() {
        // Hides the login form so only the web page shows.
        findViewById(R.id.login_form).setVisibility(View.GONE);
        WebView form = (WebView) findViewById(R.id.oauth_form);
        form.setVisibility(View.VISIBLE);
        form.getSettings().setJavaScriptEnabled(true);
        // The client watches for the redirect address; without it the redirect page would simply
        // load and the code would never reach onFormResult.
        form.setWebViewClient(new OAuthFormClient(this, step.getStringExtra("oauth2_redirect_uri")));
        // Builds an authorization-code request with response_type=code plus client_id,
        // redirect_uri and scope; every value comes from step, so a nested step's client is used.
        Uri.Builder url = Uri.parse(step.getStringExtra("oauth2_auth_url")).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", step.getStringExtra("oauth2_client_id"))
                .appendQueryParameter("redirect_uri", step.getStringExtra("oauth2_redirect_uri"))
                .appendQueryParameter("scope", step.getStringExtra("oauth2_scope"));
        // The hint prefills the provider's login only when the step names an account.
        if (step.getStringExtra("oauth2_login_hint") != null) {
            url.appendQueryParameter("login_hint", step.getStringExtra("oauth2_login_hint"));
        }
        form.loadUrl(url.build().toString());
    }

    /**
     * The form's answer: its code signs in (Google's through the goauth exchange, the app's own
     * server's with the account type of the intent); none, as when the user refused, fails the
     * sign-in.
     */
    final void onFormResult(Uri answer) {
        // A redirect without a code parameter gives null, which isEmpty treats the same as an
        // empty code.
        final String code = answer.getQueryParameter("code");
        if (TextUtils.isEmpty(code)) {
            onAuthFailed();
        } else if ("ru.pelraro.auth.ADD_GOOGLE_ACCOUNT".equals(step.getAction())) {
            // The Google code goes through a GoogleO2AuthStrategy built on
            // Authenticator.googleParams while the type stays OAUTH; the login is the form's hint.
            loginFragment().startLogin(step.getStringExtra("oauth2_login_hint"), code, Authenticator.Type.OAUTH,
                    new GoogleO2AuthStrategy(Authenticator.googleParams));
        } else {
            // Name and type come from the starting intent, not step; mailru_accountType must be
            // there and name a Type, or valueOf throws.
            loginFragment().startLogin(getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME), code,
                    Authenticator.Type.valueOf(getIntent().getStringExtra("mailru_accountType")));
        }
    }

    /**
     * The chosen account: a Google account of the device signs in with its Google token, an
     * account of the phone with the phone token.
     */
    @Override
    public final void onActionSelected(int which) {
        // Tested on step, so a phone chooser opened from a nested intent also takes this branch.
        if ("com.my.auth.PICK_ACCOUNT".equals(step.getAction())) {
            // Written into the fragment's arguments, which startLogin copies into each sign-in's
            // options, so the phone token and phone reach the strategy.
            loginFragment().getArguments().putString("phone_token", step.getStringExtra("phone_token"));
            loginFragment().getArguments().putString("sms_phone", step.getStringExtra("sms_phone"));
            // The password comes from the step's BUNDLE_PARAM_PASSWORD extra, not from the form.
            loginFragment().startLogin(choices[which], step.getStringExtra("BUNDLE_PARAM_PASSWORD"), Authenticator.Type.SMS);
        } else {
            // No password: the OAUTH strategy gets only the chosen Google account name.
            loginFragment().startLogin(choices[which], null, Authenticator.Type.OAUTH);
        }
    }

    /**
     * Without a code the server sends one (again); with request_call it calls with it instead.
     */
    private void signInByPhone(String phone, String code) {
        // The phone travels in the arguments rather than as the login, which is null.
        loginFragment().getArguments().putString("sms_phone", phone);
        loginFragment().startLogin(null, code, Authenticator.Type.SMS);
    }

    final void requestCall() {
        // startLogin copies the arguments right away, so the flag reaches only this sign-in;
        // removing it afterwards keeps later sign-ins from asking for a call.
        loginFragment().getArguments().putBoolean("request_call", true);
        signInByPhone(loginView.getText().toString().trim(), null);
        loginFragment().getArguments().remove("request_call");
    }

    private LoginFragment loginFragment() {
        // The subclass must add a LoginFragment under this tag before any step or click uses it.
        return (LoginFragment) getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A granted permission or set-up Play services retries the OAuth sign-in for the account
        // the recovery intent names; PERMISSION_GRANTED stays in the arguments for later sign-ins.
        if (requestCode == 58 && resultCode == RESULT_OK) {
            loginFragment().getArguments().putBoolean("PERMISSION_GRANTED", true);
            loginFragment().startLogin(recovery().getStringExtra("authAccount"), null, Authenticator.Type.OAUTH);
        } else if (requestCode == DOREGISTRATION && resultCode == RESULT_OK) {
            // With OAuth set, the account signs in through loginFromAccountType; otherwise signIn
            // uses the password put in its field by onCreate. Any other request code or result is
            // ignored here.
            if (data.getBooleanExtra("OAuth", false)) {
                loginFromAccountType();
            } else {
                signIn();
            }
        }
    }

    /**
     * Tests the starting intent's action, never step's.
     */
    private boolean isSecondStep() {
        return "ru.pelraro.auth.MAIL_SECOND_STEP".equals(getIntent().getAction());
    }

    /**
     * Checks the fields with the account type's checker and starts the sign-in; the type comes
     * from the starting intent, else from the login's domain.
     */
    final void signIn() {
        // In phone mode the code is read only once its field is visible; before that, null goes as
        // the code.
        if (sms) {
            signInByPhone(loginView.getText().toString().trim(),
                    codeView.getVisibility() == View.VISIBLE ? codeView.getText().toString().trim() : null);
            return;
        }
        final String login = loginView.getText().toString().trim();
        // On the second step the password field is hidden, so the password comes from the intent.
        final String password = isSecondStep() ? getIntent().getStringExtra("password") : passwordView.getText().toString();
        // A type named by the intent wins; without one, the login's domain decides through
        // fromDomain.
        final String accountType = getIntent().getStringExtra("mailru_accountType");
        final Authenticator.Type type;
        try {
            // An IllegalArgumentException from either lookup ends the sign-in with the error
            // toast.
            type = accountType != null ? Authenticator.Type.valueOf(accountType)
                    : Authenticator.Type.fromDomain(Authenticator.extractDomain(login));
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, ResourceIds.mapp_err_auth, Toast.LENGTH_LONG).show();
            return;
        }
        // Each type brings its own checker; a false result stops before any network work.
        if (!type.getCredentialsChecker().validate(login, password)) {
            Toast.makeText(this, ResourceIds.mapp_err_auth, Toast.LENGTH_LONG).show();
            return;
        }
        LoginFragment fragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT");
        // The typed code rides in the arguments, so the fragment copies it into the options when
        // startLogin runs.
        if (isSecondStep()) {
            fragment.getArguments().putString("secstep_code", codeView.getText().toString().trim());
        }
        log.d("signIn " + type);
        // An OAuth address is not signed in with a typed password: as from the chooser, its
        // provider's form opens (for a Google account of the device, Google is asked for its token).
        fragment.startLogin(login, isOAuthType(type.toString()) ? null : password, type);
    }

    @Override
    public void onInvalidFields(int error, String message, List<MailServerParametersRequest.ENUM_INVALID_FIELD> invalidFields) {
        // Only the message is shown; the error code and the field list are not used here.
        onMessage(message);
    }

    @Override
    public void onMessage(String message) {
        hideProgress();
        // An empty or null message falls back to the network error text; LoginFragment passes null
        // when the task gave no result.
        Toast.makeText(this, TextUtils.isEmpty(message) ? getString(ResourceIds.network_error) : message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCredentials(String username, String password, Bundle extras) {
        // Hides the dialog first, so it is gone before the base class acts on the credentials.
        hideProgress();
        super.onCredentials(username, password, extras);
    }

    @Override
    public void onLoadingChanged(boolean show) {
        if (show) {
            onShowProgress();
        } else {
            hideProgress();
        }
    }

    @Override
    public void onAuthFailed() {
        // The base class handles the failure first; the toast follows.
        super.onAuthFailed();
        Toast.makeText(this, ResourceIds.mapp_err_auth, Toast.LENGTH_LONG).show();
    }

    /**
     * A sign-in starts: the progress shows until its result comes.
     */
    @Override
    public void onAuthStarted() {
        onShowProgress();
    }

    @Override
    public void onShowProgress() {
        // Dismisses any dialog still showing, so repeated starts never stack two dialogs; the
        // field then holds the newest one.
        hideProgress();
        progressDialog = new AuthProgressDialog(this);
        progressDialog.getMessageView().setText(ResourceIds.progress_auth);
        progressDialog.show();
    }

    @Override
    public void onHideProgress() {
        hideProgress();
    }

    @Override
    public void onCancel() {
        hideProgress();
    }

    @Override
    public void hideProgress() {
        // Does nothing before the first dialog exists or after it was dismissed; the field keeps
        // the old dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        // Dismissed on stop, so no dialog stays showing over a stopped activity.
        hideProgress();
        super.onStop();
    }
}
