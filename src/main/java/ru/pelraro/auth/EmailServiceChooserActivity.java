/*
 * Lets the user pick a mail service to add an account for, then launches the matching login
 * screen. The launch happens either straight from the starting intent's extras or after a tap in
 * the service grid. onCreate first checks the extras and may start a login activity at once, then
 * always builds the grid from the authorization_services XML resource. Taps arrive through
 * onServiceSelected, which routes to the SMS login, the Google account picker, the login fragment
 * or the generic domain login. The launched activities report back through onActivityResult. The
 * AuthCallbacks methods open a progress dialog on start and close it on error, cancel and stop.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

import ru.pelraro.auth.request.MailServerParametersRequest;
import ru.pelraro.auth.util.NetworkUtils;
import ru.pelraro.registration.ui.AuthProgressDialog;
import ru.pelraro.registration.ui.BaseAuthActivity;
import ru.pelraro.resources.AuthResources;
import ru.pelraro.resources.Ids;
import ru.pelraro.resources.Layouts;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.uikit.view.PictureBackgroundDrawable;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.widget.EmailServicesView;
import ru.pelraro.widget.ServiceAdapter;

@Log.LogConfig(logLevel = Log.Level.D, logTag = "EmailServiceChooserActivity")
public abstract class EmailServiceChooserActivity extends BaseAuthActivity implements EmailServiceSelectListener, AuthCallbacks {
	static final Log log = Log.getLog(EmailServiceChooserActivity.class);

	/**
	 * Replaced by each onAuthStarted call and closed by hideProgress; it stays null until the
	 * first authentication starts.
	 */
	private AuthProgressDialog progressDialog;
	/**
	 * One listener instance, attached to the add-account container in onCreate.
	 */
	private final View.OnClickListener clickListener = new RegistrationClickListener(this);

	/**
	 * Returns true unconditionally, and because the method is final, subclasses cannot change it.
	 */
	@Override
	protected final boolean isSubAuthAllowed() {
	    return true;
	};

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any of these extras may be absent. The branches below are tried in order, and at most
        // one of them starts a login.
        final String emailServiceType = getIntent().getStringExtra("EMAIL_SERVICE_TYPE");
        final String accountType = getIntent().getStringExtra("mailru_accountType");
        final String login = getIntent().getStringExtra("add_account_login");
        boolean registerMycom = getIntent().getBooleanExtra("REGISTER_NEW_MYCOM_ACCOUNT", false);
        // A service type together with a login means the caller has already chosen, so both are
        // forwarded straight to that login screen under request code 3463.
        if (emailServiceType != null && login != null) {
            
            Intent i = createLoginIntent(emailServiceType, getPackageName());
            i.putExtra("accountAuthenticatorResponse", getAccountAuthenticatorResponse());
            i.putExtra("EMAIL_SERVICE_TYPE", emailServiceType);
            i.putExtra("mailru_accountType", accountType);
            i.putExtra("add_account_login", login);
            startActivityForResult(i, 3463);
        } else {
            // The OAUTH type goes to the Google flow, and any other OAuth type goes to
            // loginWithType.
            if (isOAuthType(accountType)) {
                if (accountType.equals(Authenticator.Type.OAUTH.toString())) {
                    loginGoogle();
                } else {
                    loginWithType(accountType);
                }
            } else if (accountType != null) {
                // Any other non-null account type falls back to the generic domain login for
                // LOGIN_TO_OTHER_DOMAIN.
                startDomainLogin("LOGIN_TO_OTHER_DOMAIN");
            } else if (registerMycom) {
                // The my.com registration path needs a network. Without one, only a short toast is
                // shown and the chooser stays open.
                if (NetworkUtils.isNetworkAvailable(this)) {
                    startMycomLogin();
                } else {
                    Toast.makeText(this, ResourceIds.registration_no_internet_sign_up, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The layout is built in every branch, even after a login activity was started above, so
        // the chooser is ready if that activity comes back without success.
        setContentView(Layouts.email_service_chooser_activity);
        initViews();
        ((EmailServicesView) findViewById(Ids.email_services))
                .setAdapter(new ServiceAdapter(loadServices(), this));
        findViewById(Ids.add_account_container).setOnClickListener(clickListener);
        ((ImageView) findViewById(Ids.picture_background)).setImageDrawable(PictureBackgroundDrawable.createPictureBackground(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Services appear in the order of their service tags in the XML. Each tag's name attribute
     * must equal an enum constant name; for example, name="YAHOO" becomes YAHOO.
     */
    private List<EmailServiceResources.MailServiceResources> loadServices() {
        List<EmailServiceResources.MailServiceResources> serviceList = new ArrayList<EmailServiceResources.MailServiceResources>();
        final XmlResourceParser xml = getResources().getXml(AuthResources.authorization_services);
        try {
            // Pull-parser loop: inspect the current event, then advance with next() at the bottom.
            // Without next() the loop would spin forever on one event.
            while (xml.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xml.getEventType() == XmlResourceParser.START_TAG) {
                    String name = xml.getName();
                    log.d("tag name = " + name);
                    if (name.equals("service")) {
                        String attributeValue = xml.getAttributeValue(null, "name");
                        // valueOf throws IllegalArgumentException for a name that matches no
                        // constant, and NullPointerException when the attribute is missing.
                        // Neither exception is handled by the catch blocks below.
                        EmailServiceResources.MailServiceResources mailServiceResources = EmailServiceResources.MailServiceResources.valueOf(attributeValue);
                        serviceList.add(mailServiceResources);
                    }
                }
                xml.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        xml.close();
        return serviceList;
    }

    @Override
    public final void onServiceSelected(EmailServiceResources.MailServiceResources selectedService) {
        // MYCOM, GOOGLE, OUTLOOK and HOTMAIL get dedicated flows. Every other constant, for
        // example YAHOO, goes to startDomainLogin with its login type, such as
        // LOGIN_TO_YAHOO_DOMAIN.
        switch (selectedService) {
        case MYCOM:
            startMycomLogin();
            break;
        case GOOGLE:
            loginGoogle();
            break;
        case OUTLOOK:
        case HOTMAIL:
            log.d("loginOutlook()");
            // Requires a LoginFragment attached under the tag LOGIN_FRAGMENT; with none attached,
            // startLogin is called on null and throws NullPointerException. OUTLOOK and HOTMAIL
            // both use the OUTLOOK_OAUTH type.
            LoginFragment fragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT");
            fragment.startLogin(null, null, Authenticator.Type.OUTLOOK_OAUTH);
            break;
        default:
            startDomainLogin(selectedService.getLoginType());
            break;
        }
        // Logged after whichever flow started. The event name uses the login type, so OUTLOOK and
        // HOTMAIL both log Login_SelectService_LOGIN_TO_OUTLOOK_DOMAIN.
        FlurryAgent.logEvent("Login_SelectService_" + selectedService.getLoginType());
    }

    /**
     * Starts the SMS-based login under request code 3463, tagged as the my.com service type, so
     * its result is handled like any other login.
     */
    private void startMycomLogin() {
        final Intent i = createSmsLoginIntent(this);
        i.putExtra("accountAuthenticatorResponse", getAccountAuthenticatorResponse());
        i.putExtra("EMAIL_SERVICE_TYPE", "LOGIN_TO_MYCOM_DOMAIN");
        startActivityForResult(i, 3463);
    }

    /**
     * With at least one com.google account on the device, the in-app account picker starts under
     * request code 3465, with the incoming account type and login forwarded. Otherwise the login
     * fragment runs the OAUTH flow itself.
     */
    private void loginGoogle() {
        log.d("loginGoogle()");
        boolean canLoginByGoogleToken = false;
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        // A null array and an empty array both leave the flag false.
        if (accounts != null && accounts.length > 0) {
            canLoginByGoogleToken = true;
        }
        if (canLoginByGoogleToken) {
            Intent intent = new Intent();
            intent.setAction("com.my.auth.PICK_GOOGLE_ACCOUNT");
            intent.setPackage(getPackageName());
            intent.putExtra("accountAuthenticatorResponse", getAccountAuthenticatorResponse());
            intent.putExtra("mailru_accountType", getIntent().getStringExtra("mailru_accountType"));
            intent.putExtra("add_account_login", getIntent().getStringExtra("add_account_login"));
            startActivityForResult(intent, 3465);
        } else {
            LoginFragment fragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT");
            fragment.startLogin(null, null, Authenticator.Type.OAUTH);
        }
    }

    private void startDomainLogin(final String loginType) {
        Intent i = createLoginIntent(loginType, getPackageName());
        i.putExtra("accountAuthenticatorResponse", getAccountAuthenticatorResponse());
        i.putExtra("EMAIL_SERVICE_TYPE", loginType);
        startActivityForResult(i, 3463);
    }

    /**
     * LOGIN_TO_MYCOM_DOMAIN maps to the SMS login. Any other type, including null, maps to the
     * ru.pelraro.auth.LOGIN action marked as a sub-auth screen, and setPackage restricts that
     * implicit action to the given package.
     */
    private Intent createLoginIntent(final String loginType, String packageName2) {
        Intent intent;
        if (loginType != null && loginType.equals("LOGIN_TO_MYCOM_DOMAIN")) {
            intent = createSmsLoginIntent(this);
        } else {
            intent = new Intent();
            intent.putExtra("extra_sub_auth_screen", true);
            intent.setAction("ru.pelraro.auth.LOGIN");
            intent.setPackage(packageName2);
        }
        return intent;
    }

    /**
     * Passes the authenticator response and the incoming mailru_accountType on to the SMS login,
     * restricted to this app's package.
     */
    private Intent createSmsLoginIntent(Context context) {
        final Intent intent = new Intent();
        intent.setAction("com.my.auth.LOGIN_SMS");
        intent.setPackage(context.getPackageName());
        intent.putExtra("accountAuthenticatorResponse", getAccountAuthenticatorResponse());
        intent.putExtra("mailru_accountType", getIntent().getStringExtra("mailru_accountType"));
        return intent;
    }

    @Override
    public final void onCredentials(final String login, final String pass, final Bundle bundle) {
        super.onCredentials(login, pass, bundle);
    }

    /**
     * Progress on this screen is driven only by onAuthStarted and hideProgress; these three
     * callbacks do nothing.
     */
    @Override
    public final void onShowProgress() {

    }

    @Override
    public final void onHideProgress() {

    }

    @Override
    public final void onLoadingChanged(boolean show) {
    }

    /**
     * Closes any progress dialog, then shows the given message, or the generic network_error text
     * when the message is null.
     */
    @Override
    public final void onMessage(String message) {
        log.d("onAuthError()");
        hideProgress();
        FlurryAgent.logEvent("Login_Error_Server_Or_Network_Problem");
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, ResourceIds.network_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onInvalidFields(int errorCode, String remind, List<MailServerParametersRequest.ENUM_INVALID_FIELD> invalidFields) {
    }

    @Override
    public final void onAuthFailed() {
        log.d("onAuthFailed()");
        hideProgress();
        Toast.makeText(this, ResourceIds.mapp_err_auth, Toast.LENGTH_LONG).show();
        FlurryAgent.logEvent("Login_Error_Invalid_Login_Or_Password");
    }

    @Override
    public final void onAuthStarted() {
        // Each start builds a new dialog and replaces the field, so hideProgress only ever closes
        // the latest one.
        progressDialog = new AuthProgressDialog(this);
        progressDialog.getMessageView().setText(ResourceIds.progress_auth);
        progressDialog.setOnCancelListener(new ChooserCancelListener(this));
        progressDialog.show();
    }

    @Override
    public final void onCancel() {
        hideProgress();
    }

    /**
     * Does nothing when no dialog exists yet or it is already hidden, which lets every error,
     * cancel and stop path call it.
     */
    @Override
    public final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from any of these four request codes ends the chooser with RESULT_OK. Any
        // other result leaves the chooser open for another choice.
        if ((requestCode == 3465
                || requestCode == 3463
                || requestCode == 3464
                || requestCode == 3466)
                && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 135 && resultCode == RESULT_OK) {
            startMycomLogin();
        }
    }
    
    @Override
    protected void onStop() {
        // Closing the dialog before super.onStop keeps it from staying attached to a stopped
        // activity.
        hideProgress();
        super.onStop();
    }
}
