package ru.pelraro.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.registration.RegistrationFormTest.errors;
import static ru.pelraro.registration.RegistrationFormTest.type;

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

import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.LoginFragment;
import ru.pelraro.authLibWrapper.AuthSession;
import ru.pelraro.authLibWrapper.MailRuLoginActivity;
import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.registration.ui.DoregistrationActivity;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/** R3: finishing the registration of an account the sign-in found incomplete; the login screen then signs in again. */
@RunWith(RobolectricTestRunner.class)
public class DoregistrationTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void done(Activity screen) {
        screen.findViewById(R.id.done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void namesAndTheCaptchaFinishTheRegistration() {
        MailRuServiceChooserActivity chooser = Robolectric.buildActivity(MailRuServiceChooserActivity.class,
                new Intent("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE")).setup().get();
        ((LoginFragment) chooser.getSupportFragmentManager().findFragmentByTag("LOGIN_FRAGMENT"))
                .startLogin("newcomer@pelraro.ru", "secret3", Authenticator.Type.DEFAULT);
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(chooser).getNextStartedActivityForResult().intent;

        // the login screen, in a sign-in session, starts it with the intent it was given
        AuthSession.startLogin(chooser, null);
        MailRuLoginActivity signIn = Robolectric.buildActivity(MailRuLoginActivity.class, login).setup().get();
        ShadowActivity.IntentForResult doregistration = shadowOf(signIn).getNextStartedActivityForResult();
        DoregistrationActivity screen = Robolectric.buildActivity(DoregistrationActivity.class, doregistration.intent).setup().get();
        View form = screen.findViewById(R.id.scrollView);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.captcha_image).getVisibility());
        ((CheckBox) screen.findViewById(R.id.agreement_checkbox)).setChecked(true);

        int sent = StubServer.requests.size();
        type(form, R.id.first_name, " ");
        type(form, R.id.last_name, "Novikov");
        type(form, R.id.captcha_code, "x7k2p");
        done(screen);
        assertTrue(errors(screen.findViewById(R.id.reg_erros)).contains("Enter the first name"));
        assertEquals(sent, StubServer.requests.size());

        type(form, R.id.first_name, "Nikolay");
        type(form, R.id.captcha_code, "abcde");
        done(screen);
        assertEquals("Wrong code from the picture", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(form, R.id.captcha_code, "x7k2p");
        done(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(shadowOf(screen).getResultIntent().getBooleanExtra("OAuth", true));

        // the login screen signs in again with the password it came with
        shadowOf(signIn).receiveResult(doregistration.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.Request again = StubServer.requests.get(StubServer.requests.size() - 1);
        assertEquals("/cgi-bin/auth", again.path);
        assertTrue(again.query, again.query.startsWith("Login=newcomer%40pelraro.ru&Password=secret3&"));
    }
}
