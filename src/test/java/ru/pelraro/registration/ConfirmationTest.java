package ru.pelraro.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.registration.RegistrationFormTest.errors;
import static ru.pelraro.registration.RegistrationFormTest.type;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ActionHandler;
import ru.pelraro.registration.ui.BaseAuthActivity;
import ru.pelraro.registration.ui.ConfirmationActivity;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/**
 * R2: confirming a new mailbox by a code sent to the phone, or by the captcha question. The screen
 * is ConfirmationActivity as authLibWrapper.MailRuConfirmationActivity (the manifest's, which
 * waits for AuthSession) makes it, with a presenter that keeps the sign-in it is handed.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationTest {

    public static class Screen extends ConfirmationActivity {
        static Bundle signedIn;

        @Override
        protected ActionHandler createPresenter() {
            return new ActionHandler<BaseAuthActivity>() {
                @Override
                public void perform(BaseAuthActivity activity, String token, Bundle data) {
                    data.putString("authtoken", token);
                    signedIn = data;
                }
            };
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Screen.signedIn = null;
    }

    private static View start(String login, String action) {
        AccountData data = new AccountData("Olga", "Orlova", new GregorianCalendar(1990, 4, 1),
                AccountData.Sex.WOMAN, login, "pelraro.ru", "Gw7-kq2Lx");
        Intent intent = new Intent("ru.pelraro.auth.CONFIRM_REGISTRATION")
                .putExtra("confirmation_action", action).putExtra("account_data", data);
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class, intent);
        controller.get().setTheme(R.style.AuthTheme);
        return controller.setup().get().findViewById(R.id.fragment_container);
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCodeSentToThePhoneSignsTheMailboxIn() {
        View screen = start("olga.orlova", "confirmation_code_action");
        type(screen, R.id.phone, "79123456789");
        assertEquals("+7 912 345-67-89", ((android.widget.TextView) screen.findViewById(R.id.phone)).getText().toString());
        click(screen, R.id.confirm_next);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reg_code).getVisibility());

        type(screen, R.id.code, "1111");
        click(screen, R.id.confirm_next);
        assertTrue(errors(screen.findViewById(R.id.reg_errors)).contains("Wrong Code value"));
        assertEquals(null, Screen.signedIn);

        type(screen, R.id.code, "4815");
        click(screen, R.id.confirm_next);
        assertEquals("olga.orlova@pelraro.ru", Screen.signedIn.getString("authAccount"));
        assertNotNull(Screen.signedIn.getString("authtoken"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen.getContext())
                .getBoolean("registration_signed_up", false));
    }

    @Test
    public void theCaptchaAnswerSignsTheMailboxIn() {
        View screen = start("olga.o", "confirmation_question_action");
        type(screen, R.id.captcha_code, "zzzzz");
        click(screen, R.id.question_ok);
        assertTrue(errors(screen.findViewById(R.id.captcha_error)).contains("Wrong Code from the picture value"));
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.captcha_code)).getText().toString());

        type(screen, R.id.captcha_code, "x7k2p");
        click(screen, R.id.question_ok);
        assertEquals("olga.o@pelraro.ru", Screen.signedIn.getString("authAccount"));
        assertNotNull(Screen.signedIn.getString("authtoken"));
    }
}
