/*
 * Tests the app's account authenticator by calling its IAccountAuthenticator binder directly, so
 * each call runs the service's code on the test thread and answers into an Answer object instead
 * of an account-manager callback. Before each test a fresh service is bound, and one account is
 * stored with a known password and the type DEFAULT. The tests cover how addAccount routes,
 * credential checks and updates, and token requests against StubServer, including a refused
 * password and a stopped server.
 */
package ru.pelraro.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.pelraro.auth.AuthenticationService;
import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.stubs.StubServer;

/** The account authenticator as the account manager reaches it, through the service's binder. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorTest {
    /**
     * The Robolectric Application, from which the account manager below is taken.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AccountManager accountManager = AccountManager.get(app);
    /**
     * Its type is the one the authenticator serves, so every call below reaches it.
     */
    private final Account account = new Account("user@pelraro.ru", "ru.pelraro");
    /**
     * Set anew by bind before each test, from the service's onBind.
     */
    private IAccountAuthenticator authenticator;

    /** What the authenticator answered. */
    public static final class Answer extends IAccountAuthenticatorResponse.Stub {
        /**
         * Only the last onResult bundle is kept. The helpers read it right after the binder call
         * returns, which relies on the authenticator answering within the call; it stays null when
         * the answer came through onError.
         */
        public Bundle result;
        /**
         * 0 until onError runs.
         */
        int error;

        @Override public void onResult(Bundle value) { result = value; }
        /**
         * Ignored: the tests only look at a final result or error.
         */
        @Override public void onRequestContinued() { }
        /**
         * Only the code is kept; the message is not checked.
         */
        @Override public void onError(int code, String message) { error = code; }
    }

    @Before
    public void bind() throws Exception {
        // The token and account requests below go to StubServer, so it must be running first.
        StubServer.start();
        // The authenticator's binder methods enforce the ACCOUNT_MANAGER permission on their
        // caller, which is the test itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        // Only create runs; onBind is then called by hand with the action the account manager uses
        // to bind authenticators.
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class).create().get();
        // asInterface on a local binder returns the object itself, so the calls are direct and no
        // data is sent through a parcel.
        authenticator = IAccountAuthenticator.Stub.asInterface(
                service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // Added through the shadow, so the account exists without going through the
        // authenticator's own addAccount.
        shadowOf(accountManager).addAccount(account);
        accountManager.setPassword(account, "secret1");
        // The DEFAULT type in the user data is part of the setup every test starts from.
        accountManager.setUserData(account, "type", "DEFAULT");
    }

    /**
     * Returns only the result bundle, since none of the addAccount checks read an error.
     */
    private Bundle addAccount(String type, Bundle options) throws Exception {
        Answer answer = new Answer();
        // No token type and no required features; options may be null.
        authenticator.addAccount(answer, type, null, null, options);
        return answer.result;
    }

    /**
     * Returns the whole Answer, so a test can read either the result or the error.
     */
    private Answer getAuthToken(String tokenType) throws Exception {
        Answer answer = new Answer();
        // Always an empty options bundle.
        authenticator.getAuthToken(answer, account, tokenType, new Bundle());
        return answer;
    }

    @Test
    public void addAccountOpensTheChooserRegistrationOrTheStore() throws Exception {
        // With no options, the ru.pelraro type answers with an intent instead of an account, and
        // that intent must resolve to the chooser activity in the manifest.
        Intent chooser = addAccount("ru.pelraro", null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE", chooser.getAction());
        assertEquals(MailRuServiceChooserActivity.class.getName(),
                app.getPackageManager().resolveActivity(chooser, 0).activityInfo.name);

        Bundle options = new Bundle();
        options.putBoolean("REGISTER_NEW_MYCOM_ACCOUNT", true);
        // The REGISTER_NEW_MYCOM_ACCOUNT option is carried over into the returned intent.
        Intent registration = addAccount("com.my.mail", options).getParcelable(AccountManager.KEY_INTENT);
        assertTrue(registration.getBooleanExtra("REGISTER_NEW_MYCOM_ACCOUNT", false));

        // A type the authenticator does not serve answers with error code 6 inside the result
        // bundle, not through onError.
        assertEquals(6, addAccount("com.example.unknown", null).getInt(AccountManager.KEY_ERROR_CODE));

        // With the chooser disabled, the same request can no longer open it; the answer is an
        // intent to a store page instead.
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, MailRuServiceChooserActivity.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        // Same request as at the start of the test; only the component state differs.
        Intent store = addAccount("ru.pelraro", null).getParcelable(AccountManager.KEY_INTENT);
        assertEquals("market://details?id=ru.pelraro.mailapp", store.getDataString());
    }

    @Test
    public void credentialsAreConfirmedUpdatedAndRemovalAsked() throws Exception {
        Bundle options = new Bundle();
        options.putString(AccountManager.KEY_PASSWORD, "secret1");
        Answer right = new Answer();
        // The password to check comes from the options. The same bundle is reused below with
        // another password.
        authenticator.confirmCredentials(right, account, options);
        assertTrue(right.result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));
        options.putString(AccountManager.KEY_PASSWORD, "wrong");
        Answer wrong = new Answer();
        authenticator.confirmCredentials(wrong, account, options);
        // A wrong password gives false in the result; an error code is not used.
        assertFalse(wrong.result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));

        Answer removal = new Answer();
        authenticator.getAccountRemovalAllowed(removal, account);
        // Removal is refused for this account.
        assertFalse(removal.result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT));

        Answer unsupported = new Answer();
        authenticator.updateCredentials(unsupported, account, "ru.pelraro.mpop.token", new Bundle());
        // Updating credentials for a token type other than ru.pelraro answers with error code 6.
        assertEquals(6, unsupported.result.getInt(AccountManager.KEY_ERROR_CODE));
        Answer update = new Answer();
        // For ru.pelraro the answer is a chooser intent for the other-domain sign-in.
        authenticator.updateCredentials(update, account, "ru.pelraro", new Bundle());
        Intent chooser = update.result.getParcelable(AccountManager.KEY_INTENT);
        assertEquals("LOGIN_TO_OTHER_DOMAIN", chooser.getStringExtra("EMAIL_SERVICE_TYPE"));
        // The update also clears the stored password and sets the unauthorized marker in the user
        // data.
        assertNull(accountManager.getPassword(account));
        assertEquals("value_unauthorized", accountManager.getUserData(account, "key_unauthorized"));
    }

    @Test
    public void tokensOfTheAccountComeFromTheServer() throws Exception {
        // The base token is obtained from StubServer with the stored password.
        Bundle base = getAuthToken("ru.pelraro").result;
        assertNotNull(base.getString(AccountManager.KEY_AUTHTOKEN));
        // The result carries no password.
        assertNull(base.getString(AccountManager.KEY_PASSWORD));
        // The base request also caches the security.sent token in the account manager.
        assertNotNull(accountManager.peekAuthToken(account, "ru.pelraro.security.sent"));

        // The mpop token is returned in the same way.
        assertNotNull(getAuthToken("ru.pelraro.mpop.token").result.getString(AccountManager.KEY_AUTHTOKEN));

        // The first OAuth2 access request also stores a refresh token.
        String access = getAuthToken("ru.pelraro.oauth2.access").result.getString(AccountManager.KEY_AUTHTOKEN);
        String refresh = accountManager.peekAuthToken(account, "ru.pelraro.oauth2.refresh");
        assertNotNull(access);
        assertNotNull(refresh);
        // A second access request must then use the refresh token: the last request the server saw
        // carries grant_type=refresh_token in its body.
        assertNotNull(getAuthToken("ru.pelraro.oauth2.access").result.getString(AccountManager.KEY_AUTHTOKEN));
        assertTrue(StubServer.requests.get(StubServer.requests.size() - 1).body.contains("grant_type=refresh_token"));
    }

    @Test
    public void aRefusedPasswordMarksTheAccountAndOffersTheChooser() throws Exception {
        // A stored password that the server refuses.
        accountManager.setPassword(account, "wrong");
        // The answer is an explicit intent to the chooser class, with the same markers as
        // updateCredentials: password cleared and unauthorized flag set.
        Bundle refused = getAuthToken("ru.pelraro").result;
        Intent chooser = refused.getParcelable(AccountManager.KEY_INTENT);
        assertEquals(MailRuServiceChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertNull(accountManager.getPassword(account));
        assertEquals("value_unauthorized", accountManager.getUserData(account, "key_unauthorized"));

        // Restores a password the server accepts, so the failure below can only come from the
        // stopped server.
        accountManager.setPassword(account, "secret1");
        // With the server down, the failure arrives through onError as a network error rather than
        // in a result bundle.
        StubServer.stop();
        try {
            assertEquals(AccountManager.ERROR_CODE_NETWORK_ERROR, getAuthToken("ru.pelraro").error);
        } finally {
            // Restarted in finally, so later tests in the same JVM find the server running even if
            // the assertion fails.
            StubServer.start();
        }
    }
}
