/*
 * Drives the password sign-in through the LOGIN_FRAGMENT of the chooser and of the login screen
 * against StubServer, with AsyncTask work run inline. The first test sends one login per server
 * answer and checks where each answer leads: an error toast, the second-step screen, the
 * registration-completion screen, or a network-error toast once the server is stopped. The second
 * test starts from another app's account request. It follows the result back from the login screen
 * to the chooser and the caller, then checks the stored account and a token from the
 * authenticator.
 */
package ru.pelraro.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.EmailServiceResources.MailServiceResources;
import ru.pelraro.auth.LoginFragment;
import ru.pelraro.authLibWrapper.MailRuLoginActivity;
import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.resources.Ids;
import ru.pelraro.stubs.StubServer;

/** The password sign-in chain that each sign-in screen's LOGIN_FRAGMENT runs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Runnable::run executes each AsyncTask on the calling thread, so a sign-in's request has
        // completed before signIn returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void signIn(FragmentActivity screen, String login, String password) {
        // The screen must have added the fragment under this tag; otherwise fragment is null.
        LoginFragment fragment = (LoginFragment) screen.getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT");
        fragment.startLogin(login, password, Authenticator.Type.DEFAULT);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refusedSecondStepAndNetworkErrorTakeTheirPaths() {
        MailRuServiceChooserActivity chooser = Robolectric.buildActivity(MailRuServiceChooserActivity.class,
                new Intent("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE")).setup().get();

        // Each login below gets one distinct answer from StubServer, and the checks follow the
        // path that answer takes.
        signIn(chooser, "user@pelraro.ru", "wrong");
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());

        signIn(chooser, "twostep@pelraro.ru", "secret2");
        // The second step starts for a result and carries along the server's cookie and the typed
        // password.
        Intent secondStep = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals("ru.pelraro.auth.MAIL_SECOND_STEP", secondStep.getAction());
        assertNotNull(secondStep.getStringExtra("secstep_cookie"));
        assertEquals("secret2", secondStep.getStringExtra("password"));

        signIn(chooser, "newcomer@pelraro.ru", "secret3");
        Intent doreg = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // A login the server wants registered leads to the LOGIN action with DoregistrationParam
        // attached.
        assertEquals("ru.pelraro.auth.LOGIN", doreg.getAction());
        assertNotNull(doreg.getParcelableExtra("DoregistrationParam"));

        signIn(chooser, "blocked@pelraro.ru", "secret4");
        assertEquals("Access denied", ShadowToast.getTextOfLatestToast());

        // With the server stopped the request cannot connect. The finally block restarts the
        // server even when the assertion fails.
        StubServer.stop();
        try {
            signIn(chooser, "user@pelraro.ru", "secret1");
            assertEquals("No connection to the server", ShadowToast.getTextOfLatestToast());
        } finally {
            try {
                StubServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void anAccountRequestEndsWithTheAccountStoredAndItsCallerAnswered() throws Exception {
        AuthenticatorTest.Answer caller = new AuthenticatorTest.Answer();
        MailRuServiceChooserActivity chooser = LoginScreen.accountRequest(caller);
        Intent login = LoginScreen.choose(chooser, MailServiceResources.MAILRU);
        // A copy of the intent is started, leaving login itself for receiveResult to match below.
        MailRuLoginActivity screen = LoginScreen.start(new Intent(login));
        ((EditText) screen.findViewById(Ids.login)).setText("user@pelraro.ru");
        LoginScreen.submit(screen, Ids.password, "secret1");
        assertTrue(screen.isFinishing());
        assertEquals("user@pelraro.ru", Settings.getAccountEmail(screen));

        // The screen's result code and intent are passed to the chooser by hand, because
        // Robolectric does not deliver results between activities. The chooser then finishes and
        // answers the caller.
        shadowOf(chooser).receiveResult(login, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(chooser.isFinishing());
        assertEquals("user@pelraro.ru", caller.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("ru.pelraro", caller.result.getString(AccountManager.KEY_ACCOUNT_TYPE));
        Account account = new Account("user@pelraro.ru", "ru.pelraro");
        AccountManager accounts = AccountManager.get(screen);
        // The account's user data records the sign-in type and the chosen service's login type.
        assertEquals("DEFAULT", accounts.getUserData(account, "type"));
        assertEquals(MailServiceResources.MAILRU.getLoginType(), accounts.getUserData(account, "email_service_type"));
        AuthenticatorTest.Answer token = new AuthenticatorTest.Answer();
        // The authenticator's getAuthToken must give a token for the new account, so the stored
        // credentials work for later requests.
        LoginScreen.authenticator().getAuthToken(token, account, "ru.pelraro", new Bundle());
        assertNotNull(token.result.getString(AccountManager.KEY_AUTHTOKEN));
    }
}
