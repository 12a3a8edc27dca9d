/*
 * Follows a sign-in from an account request that leads, through MailRuLoginActivity, to
 * DoregistrationActivity. The test fills the names and captcha there, then returns the result to
 * the login screen. setUp starts StubServer and runs AsyncTask work inline, and done clicks the
 * done button and idles the looper. A blank first name is rejected before any request is sent, and
 * a wrong captcha is rejected with a toast. A correct captcha finishes the screen with RESULT_OK.
 * The login screen then repeats /cgi-bin/auth with its original credentials and saves the account.
 */
package ru.pelraro.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.registration.RegistrationFormTest.errors;
import static ru.pelraro.registration.RegistrationFormTest.type;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.accounts.AuthenticatorTest;
import ru.pelraro.accounts.LoginScreen;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.LoginFragment;
import ru.pelraro.authLibWrapper.MailRuLoginActivity;
import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.registration.ui.DoregistrationActivity;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/** Finishing the registration of an account the sign-in found incomplete; the login screen then signs in again, and the sign-in ends saved. */
@RunWith(RobolectricTestRunner.class)
public class DoregistrationTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Runnable::run runs each task on the calling thread, so the idles that follow see their
        // results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void done(Activity screen) {
        screen.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void namesAndTheCaptchaFinishTheRegistrationAndTheSignInEndsSaved() throws Exception {
        MailRuServiceChooserActivity chooser = LoginScreen.accountRequest(new AuthenticatorTest.Answer());
        ((LoginFragment) chooser.getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT"))
                .startLogin("latecomer@pelraro.ru", "secret5", Authenticator.Type.DEFAULT);
        // Idling lets the login started by startLogin complete and start the login screen for a
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(chooser).getNextStartedActivityForResult().intent;

        // the login screen starts it with the intent it was given
        MailRuLoginActivity signIn = Robolectric.buildActivity(MailRuLoginActivity.class, login).setup().get();
        // Set up from the intent it was given, the login screen starts doregistration for a
        // result; that request is kept to return the result to it.
        ShadowActivity.IntentForResult doregistration = shadowOf(signIn).getNextStartedActivityForResult();
        DoregistrationActivity screen = Robolectric.buildActivity(DoregistrationActivity.class, doregistration.intent).setup().get();
        View form = screen.findViewById(R.id.scrollView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.captcha_image).getVisibility());
        ((CheckBox) screen.findViewById(R.id.agreement_checkbox)).setChecked(true);

        // The request count is taken before submitting, so an unchanged count shows that the blank
        // name " " was rejected without contacting the server.
        int sent = StubServer.requests.size();
        type(form, R.id.first_name, " ");
        type(form, R.id.last_name, "Novikov");
        type(form, R.id.captcha_code, "x7k2p");
        done(screen);
        assertTrue(errors(screen.findViewById(R.id.reg_erros)).contains("Enter the first name"));
        assertEquals(sent, StubServer.requests.size());

        type(form, R.id.first_name, "Nikolay");
        // With the names valid, a wrong captcha ("abcde") is sent, answered with a toast, and
        // leaves the screen open.
        type(form, R.id.captcha_code, "abcde");
        done(screen);
        assertEquals("Wrong code from the picture", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(form, R.id.captcha_code, "x7k2p");
        done(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The default is true, so false here means the result intent sets "OAuth" to false
        // explicitly.
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("OAuth", true));

        // the login screen signs in again with the password it came with
        shadowOf(signIn).receiveResult(doregistration.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        // Idled so the repeated sign-in request completes.
        shadowOf(Looper.getMainLooper()).idle();
        // The last recorded request is the repeated sign-in.
        StubServer.Request again = StubServer.requests.get(StubServer.requests.size() - 1);
        assertEquals("/cgi-bin/auth", again.path);
        // The login's @ is URL-encoded as %40. The query is passed as the failure message so a
        // mismatch shows what was actually sent.
        assertTrue(again.query, again.query.startsWith("Login=latecomer%40pelraro.ru&Password=secret5&"));
        assertTrue(signIn.isFinishing());
        assertEquals("latecomer@pelraro.ru", Settings.getAccountEmail(signIn));
        // The account is stored under type "ru.pelraro" with the password from the first login.
        assertEquals("secret5", AccountManager.get(signIn).getPassword(new Account("latecomer@pelraro.ru", "ru.pelraro")));
    }
}
