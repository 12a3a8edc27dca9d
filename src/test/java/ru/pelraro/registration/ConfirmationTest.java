package ru.pelraro.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.registration.RegistrationFormTest.errors;
import static ru.pelraro.registration.RegistrationFormTest.type;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.pelraro.authLibWrapper.AuthSession;
import ru.pelraro.authLibWrapper.MailRuConfirmationActivity;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/**
 * R2: confirming a new mailbox by a code sent to the phone, or by the captcha question, on the
 * manifest's screen (authLibWrapper.MailRuConfirmationActivity) in the sign-in session that the
 * login screen's registration runs in (AuthSession.startLogin), whose presenter saves the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AuthSession.startLogin(RuntimeEnvironment.getApplication(), null);
    }

    /** The sign-in that the session saved for the account (AuthSession.saveBundle), or null. */
    private static JSONObject signedIn(String account) throws Exception {
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), account + ".bundle");
        return saved.exists() ? new JSONObject(new String(Files.readAllBytes(saved.toPath()), "UTF-8")) : null;
    }

    private static View start(String login, String action) {
        AccountData data = new AccountData("Olga", "Orlova", new GregorianCalendar(1990, 4, 1),
                AccountData.Sex.WOMAN, login, "pelraro.ru", "Gw7-kq2Lx");
        Intent intent = new Intent("ru.pelraro.auth.CONFIRM_REGISTRATION")
                .putExtra("confirmation_action", action).putExtra("account_data", data);
        ActivityController<MailRuConfirmationActivity> controller = Robolectric.buildActivity(MailRuConfirmationActivity.class, intent);
        controller.get().setTheme(R.style.AuthTheme);
        return controller.setup().get().findViewById(R.id.fragment_container);
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCodeSentToThePhoneSignsTheMailboxIn() throws Exception {
        View screen = start("olga.orlova", "confirmation_code_action");
        type(screen, R.id.phone, "79123456789");
        assertEquals("+7 912 345-67-89", ((android.widget.TextView) screen.findViewById(R.id.phone)).getText().toString());
        click(screen, R.id.confirm_next);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reg_code).getVisibility());

        type(screen, R.id.code, "1111");
        click(screen, R.id.confirm_next);
        assertTrue(errors(screen.findViewById(R.id.reg_errors)).contains("Wrong Code value"));
        assertEquals(null, signedIn("olga.orlova@pelraro.ru"));

        type(screen, R.id.code, "4815");
        click(screen, R.id.confirm_next);
        assertNotNull(signedIn("olga.orlova@pelraro.ru").optString("authtoken", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen.getContext())
                .getBoolean("registration_signed_up", false));
    }

    @Test
    public void theCaptchaAnswerSignsTheMailboxIn() throws Exception {
        View screen = start("olga.o", "confirmation_question_action");
        type(screen, R.id.captcha_code, "zzzzz");
        click(screen, R.id.question_ok);
        assertTrue(errors(screen.findViewById(R.id.captcha_error)).contains("Wrong Code from the picture value"));
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.captcha_code)).getText().toString());

        type(screen, R.id.captcha_code, "x7k2p");
        click(screen, R.id.question_ok);
        assertNotNull(signedIn("olga.o@pelraro.ru").optString("authtoken", null));
    }
}
