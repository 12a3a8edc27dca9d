/*
 * Base for registration-confirmation screens. It shows a non-cancelable progress dialog while
 * credentials go to the presenter. It logs sign-up clicks and validation errors as analytics
 * events. After a successful sign-up it marks the sign-up in preferences and hands the account
 * data to onCredentials. Several callbacks are left empty, and this class never sets the
 * orientation.
 */
package ru.pelraro.registration.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.flurry.android.FlurryAgent;

import java.util.List;

import ru.pelraro.AnalyticsLogger;
import ru.pelraro.auth.AuthCallbacks;
import ru.pelraro.auth.request.MailServerParametersRequest.ENUM_INVALID_FIELD;
import ru.pelraro.registration.SignupPreferences;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.widget.FileSendingProgressDialog;

public abstract class BaseRegistrationConfirmActivity extends BaseAuthActivity implements RegistrationEvents, AuthCallbacks, RegistrationHost, AuthResultListener {
    private FileSendingProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built after super.onCreate, and progressDialog is null until then, which
        // dismissProgress allows for.
        this.progressDialog = new FileSendingProgressDialog(this, getString(ResourceIds.registration_title), "");
    }

    @Override
    protected void onStop() {
        // Stopping the screen closes any open dialog; a later onCredentials shows it again.
        dismissProgress();
        super.onStop();
    }

    @Override
    public final void showProgressDialog(String message) {
        this.progressDialog.setIndeterminate();
        this.progressDialog.setMessage(message);
        // With cancelable off, the user cannot dismiss the dialog; only dismissProgress, reached
        // from onStop or closeScreen, closes it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    public final void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onCredentials(String account, String password, Bundle authenticatorResult) {
        // The dialog is shown before the presenter starts and stays open until closeScreen or
        // onStop.
        showProgressDialog(getString(ResourceIds.progress_auth));
        super.onCredentials(account, password, authenticatorResult);
    }

    @Override
    public final void closeScreen() {
        dismissProgress();
        super.closeScreen();
    }

    /**
     * Empty override, so the base's screen_rotation preference has no effect on these screens.
     */
    @Override
    public final void applyOrientation() {
    }

    @Override
    public final void onSignUpClicked() {
        FlurryAgent.logEvent("Registration_Action_SignUp");
    }

    /**
     * Each local or server validation error maps to one fixed event name logged through
     * AnalyticsLogger, while sign-up and success events go to FlurryAgent.
     */
    @Override
    public final void onEmailLocalError() {
        AnalyticsLogger.logEvent("email_local_validator_failed");
    }

    @Override
    public final void onFirstNameLocalError() {
        AnalyticsLogger.logEvent("first_name_local_validator_failed");
    }

    @Override
    public final void onLastNameLocalError() {
        AnalyticsLogger.logEvent("second_name_local_validator_failed");
    }

    @Override
    public final void onLastNameServerError() {
        AnalyticsLogger.logEvent("second_name_server_error");
    }

    @Override
    public final void onFirstNameServerError() {
        AnalyticsLogger.logEvent("first_name_server_error");
    }

    @Override
    public final void onDomainServerError() {
        AnalyticsLogger.logEvent("domain_server_error");
    }

    @Override
    public final void onEmailServerError() {
        AnalyticsLogger.logEvent("email_server_error");
    }

    @Override
    public final void onPasswordServerError() {
        AnalyticsLogger.logEvent("password_server_error");
    }

    @Override
    public final void onPasswordLocalError() {
        AnalyticsLogger.logEvent("password_local_validator_failed");
    }

    /**
     * Replaces the base version, which calls hideProgress, so a failed sign-in leaves the dialog
     * as it is.
     */
    @Override
    public final void onAuthFailed() {
    }

    @Override
    public final void onAuthStarted() {
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onShowProgress() {
    }

    @Override
    public final void onHideProgress() {
    }

    @Override
    public final void onInvalidFields(int statusCode, String message, List<ENUM_INVALID_FIELD> list) {
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onAuthResult(String account, AccountData accountData, String type) {
        // The sign-up is marked in preferences before the credentials are passed on.
        SignupPreferences.markSignedUp(PreferenceManager.getDefaultSharedPreferences(this));
        FlurryAgent.logEvent("Registration_Action_RegistrationSuccess");
        Bundle data = new Bundle();
        // authAccount is the login@domain form from AccountData, while the account argument is
        // passed on separately.
        data.putString("authAccount", accountData.getAuthAccount());
        data.putString("password", accountData.getPassword());
        data.putString("mailru_accountType", type);
        data.putString("account_key_first_name", accountData.getFirstName());
        data.putString("account_key_last_name", accountData.getLastName());
        // The password argument is null because the bundle carries the password under "password".
        // onCredentials shows the progress dialog before the presenter runs.
        onCredentials(account, null, data);
    }
}
