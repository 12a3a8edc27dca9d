/*
 * Tests OAuth sign-in through the login screen for the GOOGLE and OUTLOOK services, using
 * LoginScreen.prepare's server, session and threaded executor. answerForm skips the web page: it
 * calls the form's WebViewClient with the redirect address that carries the answer.
 * backgroundToken adds an account with a password and asks the authenticator binder for a token.
 * The tests check the intents the chooser produces, what the session saves, what the
 * account-request caller receives and stores, and that an OAuth address typed on the password
 * screen goes to its provider's form without the password reaching the server.
 */
package ru.pelraro.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.app.Activity;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.auth.EmailServiceResources.MailServiceResources;
import ru.pelraro.authLibWrapper.MailRuLoginActivity;
import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.resources.Ids;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/** Google with a device account or in a web form, Outlook through the OAuth server's form. */
@RunWith(RobolectricTestRunner.class)
public class OAuthSignInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Accounts added through this manager's shadow are the ones the authenticator's getAuthToken
     * calls look up.
     */
    private final AccountManager accountManager = AccountManager.get(app);

    @Before
    public void setUp() throws Exception {
        LoginScreen.prepare();
    }

    /** The login screen that the intent resolves to, started with the form's answer at its redirect address. */
    private static MailRuLoginActivity answerForm(Intent login, String answer) {
        MailRuLoginActivity screen = LoginScreen.start(login);
        WebView form = (WebView) screen.findViewById(R.id.oauth_form);
        // Calling shouldOverrideUrlLoading directly with the redirect address plays the page's
        // redirect, so the screen reads the code or error from its query.
        shadowOf(form).getWebViewClient().shouldOverrideUrlLoading(form, answer);
        // Idling lets the exchange started by the redirect finish before the caller reads results
        // or toasts.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private AuthenticatorTest.Answer backgroundToken(Account account, String password) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        shadowOf(accountManager).addAccount(account);
        // The password is set to the refresh token that the test wants the authenticator to use.
        accountManager.setPassword(account, password);
        AuthenticatorTest.Answer answer = new AuthenticatorTest.Answer();
        // The binder answers through the Answer object, whose result or error the caller reads.
        LoginScreen.authenticator().getAuthToken(answer, account, "ru.pelraro", new Bundle());
        return answer;
    }

    @Test
    public void googleDeviceAccountAsksGoogleForItsTokenAndRefreshesIt() throws Exception {
        // A device account of the com.google type is added first so that the account picker has a
        // row to show.
        shadowOf(accountManager).addAccount(new Account("reader@gmail.com", "com.google"));
        Intent pick = LoginScreen.choose(MailServiceResources.GOOGLE);
        assertEquals("com.my.auth.PICK_GOOGLE_ACCOUNT", pick.getAction());
        // The pick action resolves to MailRuLoginActivity, so that screen hosts the account picker
        // dialog.
        assertEquals("ru.pelraro.authLibWrapper.MailRuLoginActivity", app.getPackageManager().resolveActivity(pick, 0).activityInfo.name);

        LoginScreen.start(pick);
        ListView accounts = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertTrue(accounts.isShown());
        // performItemClick needs a row view, so a fresh one for position 0 is built from the
        // adapter.
        accounts.performItemClick(accounts.getAdapter().getView(0, null, accounts), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // No Play services here: Google's library gives no token, which the strategy reports as a network failure.
        assertEquals("Auth failed due to network error", ShadowToast.getTextOfLatestToast());

        // Google's permission screen, as the strategy hands it on for a recoverable error: granted, the sign-in runs again.
        Intent permission = new Intent("com.google.android.gms.auth.NEED_PERMISSION").putExtra("authAccount", "reader@gmail.com");
        MailRuLoginActivity screen = LoginScreen.start(new Intent("ru.pelraro.auth.LOGIN").putExtra("permission_intent", permission));
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(permission.getAction(), asked.intent.getAction());
        // The toast is reset so that the check below sees the retry's toast and not the earlier
        // one.
        ShadowToast.reset();
        // RESULT_OK from the permission screen makes the login screen run the sign-in again.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Auth failed due to network error", ShadowToast.getTextOfLatestToast());

        Bundle refreshed = backgroundToken(new Account("reader@gmail.com", "ru.pelraro"), "google-refresh-token").result;
        assertNotNull(refreshed.getString(AccountManager.KEY_AUTHTOKEN));
        // The last request StubServer logged is the session exchange, and its query must begin
        // with access_token=. The query is also the failure message.
        String agent = StubServer.requests.get(StubServer.requests.size() - 1).query;
        assertTrue(agent, agent.startsWith("access_token="));
        // A refresh token the server refuses gives no session: the account manager hears of a network error.
        assertEquals(AccountManager.ERROR_CODE_NETWORK_ERROR, backgroundToken(new Account("reader@gmail.com", "ru.pelraro"), "revoked").error);
    }

    @Test
    public void googleWebFormCodeIsExchangedForASession() throws Exception {
        Intent login = LoginScreen.choose(MailServiceResources.GOOGLE);
        // The login intent carries the web form's intent nested in this extra, together with the
        // OAuth client id the form uses.
        Intent form = login.getParcelableExtra("login_extra_google_refresh_token");
        assertEquals("ru.pelraro.auth.ADD_GOOGLE_ACCOUNT", form.getAction());
        assertEquals("google.widget.android", form.getStringExtra("oauth2_client_id"));

        answerForm(login, "https://goauth.accounts.example/redirect?code=google-form-code");
        // The session saves the form's sign-in as the OAUTH type, with an account name and a
        // token.
        Bundle result = LoginScreen.results().get(0);
        assertEquals("reader@gmail.com", result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("OAUTH", result.getString("mailru_accountType"));
        assertNotNull(result.getString(AccountManager.KEY_AUTHTOKEN));

        // A code the server does not accept ends in the wrong-password toast.
        answerForm(login, "https://goauth.accounts.example/redirect?code=forged");
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void outlookSignsInWithTheCodeOfTheServersForm() throws Exception {
        AuthenticatorTest.Answer caller = new AuthenticatorTest.Answer();
        // Starting from an account request lets the test follow the result back to its caller.
        MailRuServiceChooserActivity chooser = LoginScreen.accountRequest(caller);
        Intent login = LoginScreen.choose(chooser, MailServiceResources.OUTLOOK);
        assertEquals("OUTLOOK_OAUTH", login.getStringExtra("mailru_accountType"));

        // The form's first load must be the server's authorization address with response_type=code
        // and this client id.
        MailRuLoginActivity screen = answerForm(new Intent(login), "https://oauth.accounts.example/redirect?code=outlook-form-code");
        assertTrue(shadowOf((WebView) screen.findViewById(R.id.oauth_form)).getLastLoadedUrl()
                .startsWith("https://oauth.accounts.example/login?response_type=code&client_id=widget.android"));
        Bundle result = LoginScreen.results().get(0);
        assertEquals("reader@outlook.com", result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("OUTLOOK_OAUTH", result.getString("mailru_accountType"));

        // the caller of the account request gets the account, stored with its refresh token
        shadowOf(chooser).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // No error code reached the caller.
        assertEquals(0, caller.error);
        assertEquals("reader@outlook.com", caller.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        Account account = new Account("reader@outlook.com", "ru.pelraro");
        // The password the account manager holds equals KEY_PASSWORD of the saved result.
        assertEquals(result.getString(AccountManager.KEY_PASSWORD), accountManager.getPassword(account));
        AuthenticatorTest.Answer token = new AuthenticatorTest.Answer();
        LoginScreen.authenticator().getAuthToken(token, account, "ru.pelraro", new Bundle());
        assertNotNull(token.result.getString(AccountManager.KEY_AUTHTOKEN));

        // A redirect that carries an error instead of a code shows the wrong-password toast.
        answerForm(login, "https://oauth.accounts.example/redirect?error=access_denied");
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        answerForm(login, "https://oauth.accounts.example/redirect?code=forged");
        // Neither failed answer saved a sign-in: the one result is still the earlier successful
        // one.
        assertEquals(1, LoginScreen.results().size());
    }

    @Test
    public void anOAuthAddressOnThePasswordScreenOpensItsProvidersFormWithoutThePassword() throws Exception {
        // The plain LOGIN action opens the password screen.
        MailRuLoginActivity screen = LoginScreen.start(new Intent("ru.pelraro.auth.LOGIN"));
        ((EditText) screen.findViewById(Ids.login)).setText("reader@gmail.com");
        // An OAuth address typed with a password is sent on to the provider's form intent rather
        // than signed in with the password.
        Intent google = LoginScreen.submit(screen, Ids.password, "typed-password");
        assertEquals("ru.pelraro.auth.ADD_GOOGLE_ACCOUNT",
                ((Intent) google.getParcelableExtra("login_extra_google_refresh_token")).getAction());
        ((EditText) screen.findViewById(Ids.login)).setText("reader@outlook.com");
        Intent outlook = LoginScreen.submit(screen, Ids.password, "typed-password");
        assertTrue(outlook.getStringExtra("oauth2_auth_url").startsWith("https://oauth.accounts.example/"));
        // None of the requests StubServer logged contains the typed password.
        assertFalse(StubServer.requests.toString().contains("typed-password"));
    }
}
