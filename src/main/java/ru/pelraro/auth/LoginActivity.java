package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * The sign-in screen: login and password, or, when the server asks for a second step
 * (ru.pelraro.auth.MAIL_SECOND_STEP), the code the user was sent. The LOGIN_FRAGMENT runs the
 * sign-in; the presenter of the subclass takes the credentials.
 */
@Log.LogConfig(logLevel = Log.Level.D, logTag = "LoginActivity")
public abstract class LoginActivity extends BaseAuthActivity implements AuthCallbacks {
    private static final Log log = Log.getLog(LoginActivity.class);
    private static final int DOREGISTRATION = 58;

    private AuthProgressDialog progressDialog;
    private EditText loginView;
    private EditText passwordView;
    private EditText codeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.authorization);
        initViews();
        loginView = (EditText) findViewById(Ids.login);
        passwordView = (EditText) findViewById(Ids.password);
        codeView = (EditText) findViewById(Ids.code);
        String login = getIntent().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        loginView.setText(login != null ? login : getIntent().getStringExtra("add_account_login"));
        if (isSecondStep()) {
            loginView.setEnabled(false);
            passwordView.setVisibility(View.GONE);
            codeView.setVisibility(View.VISIBLE);
        }
        findViewById(Ids.sign_in).setOnClickListener(new SignInClickListener(this));
        findViewById(Ids.restore_password).setOnClickListener(new RestorePasswordClickListener(this));
        // An account whose registration the server found incomplete (DoregistrationParam) finishes
        // it first, then signs in again with the password it came with.
        if (savedInstanceState == null && getIntent().hasExtra("DoregistrationParam")) {
            passwordView.setText(getIntent().getStringExtra("password"));
            startActivityForResult(new Intent(this, DoregistrationActivity.class).putExtras(getIntent()), DOREGISTRATION);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DOREGISTRATION && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("OAuth", false)) {
                loginFromAccountType();
            } else {
                signIn();
            }
        }
    }

    private boolean isSecondStep() {
        return "ru.pelraro.auth.MAIL_SECOND_STEP".equals(getIntent().getAction());
    }

    /**
     * Checks the fields with the account type's checker and starts the sign-in; the type comes
     * from the starting intent, else from the login's domain.
     */
    final void signIn() {
        final String login = loginView.getText().toString().trim();
        final String password = isSecondStep() ? getIntent().getStringExtra("password") : passwordView.getText().toString();
        final String accountType = getIntent().getStringExtra("mailru_accountType");
        final Authenticator.Type type;
        try {
            type = accountType != null ? Authenticator.Type.valueOf(accountType)
                    : Authenticator.Type.fromDomain(Authenticator.extractDomain(login));
        } catch (IllegalArgumentException e) {
            Toast.makeText(this, ResourceIds.mapp_err_auth, Toast.LENGTH_LONG).show();
            return;
        }
        if (!type.getCredentialsChecker().validate(login, password)) {
            Toast.makeText(this, ResourceIds.mapp_err_auth, Toast.LENGTH_LONG).show();
            return;
        }
        LoginFragment fragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT");
        if (isSecondStep()) {
            fragment.getArguments().putString("secstep_code", codeView.getText().toString().trim());
        }
        log.d("signIn " + type);
        fragment.startLogin(login, password, type);
    }

    @Override
    public void onInvalidFields(int error, String message, List<MailServerParametersRequest.ENUM_INVALID_FIELD> invalidFields) {
        onMessage(message);
    }

    @Override
    public void onMessage(String message) {
        hideProgress();
        Toast.makeText(this, TextUtils.isEmpty(message) ? getString(ResourceIds.network_error) : message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCredentials(String username, String password, Bundle extras) {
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
    public void onStart2() {
        super.onStart2();
        Toast.makeText(this, ResourceIds.mapp_err_auth, Toast.LENGTH_LONG).show();
    }

    /**
     * A sign-in starts: the progress shows until its result comes.
     */
    @Override
    public void onFinish() {
        onShowProgress();
    }

    @Override
    public void onShowProgress() {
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
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        hideProgress();
        super.onStop();
    }
}
