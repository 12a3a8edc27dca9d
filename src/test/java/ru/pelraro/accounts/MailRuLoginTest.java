/*
 * Tests the login screen that AuthSession.startLogin opens, with StubServer answering and
 * AsyncTask work run inline. open registers a listener that records each onAuthFinished outcome in
 * finished, checks that the started intent targets MailRuLoginActivity, and builds that screen
 * through setup. The tests cover a correct password, a wrong one together with the register and
 * restore-password links, and a second step where a code is entered on a second instance of the
 * same screen class.
 */
package ru.pelraro.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.authLibWrapper.AuthFinishListener;
import ru.pelraro.authLibWrapper.AuthSession;
import ru.pelraro.authLibWrapper.MailRuLoginActivity;
import ru.pelraro.resources.Ids;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/** Signing in on the screen that the portal settings open (AuthSession.startLogin). */
@RunWith(RobolectricTestRunner.class)
public class MailRuLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds one entry per onAuthFinished call, in call order; tests read the first or the last
     * entry.
     */
    private final List<Boolean> finished = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityController<MailRuLoginActivity> open() {
        AuthSession.startLogin(app, new AuthFinishListener() {
            @Override
            public void onAuthFinished(boolean success) {
                finished.add(success);
            }
        });
        // startLogin starts the screen from the application context, so the intent is taken from
        // the application's shadow.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MailRuLoginActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MailRuLoginActivity.class, started).setup();
    }

    private static void signIn(MailRuLoginActivity screen, String login, String password) {
        ((EditText) screen.findViewById(Ids.login)).setText(login);
        ((EditText) screen.findViewById(Ids.password)).setText(password);
        screen.findViewById(Ids.sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAccountSignsInAndTheCallerHearsIt() {
        ActivityController<MailRuLoginActivity> controller = open();
        MailRuLoginActivity screen = controller.get();
        assertEquals(View.VISIBLE, screen.findViewById(Ids.restore_password).getVisibility());
        signIn(screen, "user@pelraro.ru", "secret1");
        assertTrue(screen.isFinishing());
        // A successful sign-in stores the email and the password in the default shared preferences
        // under these keys.
        assertEquals("user@pelraro.ru", PreferenceManager.getDefaultSharedPreferences(app).getString("settings_account_email", null));
        assertEquals("secret1", PreferenceManager.getDefaultSharedPreferences(app).getString("settings_account_pwd", null));
        // destroy runs before finished is read, so the check also covers a listener call made as
        // the screen goes away. The last entry is the newest outcome.
        controller.destroy();
        assertEquals(Boolean.TRUE, finished.get(finished.size() - 1));
    }

    @Test
    public void aWrongPasswordFailsAndTheLinksOpenTheirScreens() {
        MailRuLoginActivity screen = open().get();
        signIn(screen, "user@pelraro.ru", "wrong");
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        // The failure reaches the listener without the screen being destroyed.
        assertEquals(Boolean.FALSE, finished.get(0));

        screen.findViewById(R.id.register).performClick();
        // Registration starts for a result, while restore-password is a plain start of the
        // configured URL, so each is read from its own queue.
        assertEquals("ru.pelraro.auth.REGISTRATION", shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        screen.findViewById(Ids.restore_password).performClick();
        assertEquals(app.getString(R.string.restore_password_url), shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSecondStepSignsInWithTheSentCode() {
        MailRuLoginActivity first = open().get();
        signIn(first, "twostep@pelraro.ru", "secret2");
        Intent secondStep = shadowOf(first).getNextStartedActivityForResult().intent;
        assertEquals(MailRuLoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(secondStep, 0).activityInfo.name);

        MailRuLoginActivity second = Robolectric.buildActivity(MailRuLoginActivity.class, secondStep).setup().get();
        // On this instance the code field shows, so the screen picks its layout from the intent it
        // was started with.
        assertEquals(View.VISIBLE, second.findViewById(Ids.code).getVisibility());
        ((EditText) second.findViewById(Ids.code)).setText("000000");
        second.findViewById(Ids.sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A code the server refuses gives the wrong-password message, and the screen stays open
        // for another try.
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());

        ((EditText) second.findViewById(Ids.code)).setText("271828");
        second.findViewById(Ids.sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
        // The stored email is the first step's login, so it reaches the second screen through the
        // intent.
        assertEquals("twostep@pelraro.ru", PreferenceManager.getDefaultSharedPreferences(app).getString("settings_account_email", null));
    }
}
