/*
 * Drives MailRuConfirmationActivity through phone-code and captcha confirmation against
 * StubServer. It checks the outcome by reading the sign-in file the session saves for the account.
 * setUp starts the server and makes AsyncTask work run inline, so each click followed by a looper
 * idle finishes the whole request. start builds the screen from AccountData and a
 * confirmation_action that picks the flow. The third test chains the account chooser,
 * RegistrationActivity and confirmation, and hands each activity result back by hand, since
 * nothing delivers them between separately built activities.
 */
package ru.pelraro.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.pelraro.registration.RegistrationFormTest.errors;
import static ru.pelraro.registration.RegistrationFormTest.type;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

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

import ru.pelraro.accounts.AuthenticatorTest;
import ru.pelraro.accounts.LoginScreen;
import ru.pelraro.authLibWrapper.MailRuConfirmationActivity;
import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.RegistrationActivity;
import ru.pelraro.resources.Ids;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/**
 * Confirming a new mailbox by a code sent to the phone, or by the captcha question, on the
 * manifest's screen (authLibWrapper.MailRuConfirmationActivity), whose presenter saves the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Runnable::run makes the background work run on the calling thread, so after click's idle
        // the server's answer has been applied.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The sign-in that the session saved for the account (AuthSession.saveBundle), or null. */
    private static JSONObject signedIn(String account) throws Exception {
        // The file name is the full address plus ".bundle". A missing file returns null, so a
        // failed confirmation can be checked with assertEquals(null, ...).
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), account + ".bundle");
        return saved.exists() ? new JSONObject(new String(Files.readAllBytes(saved.toPath()), "UTF-8")) : null;
    }

    private static View start(String login, String action) {
        // GregorianCalendar months count from zero, so (1990, 4, 1) is 1 May 1990.
        AccountData data = new AccountData("Olga", "Orlova", new GregorianCalendar(1990, 4, 1),
                AccountData.Sex.WOMAN, login, "pelraro.ru", "Gw7-kq2Lx");
        // confirmation_action selects the flow: "confirmation_code_action" shows the phone step
        // and "confirmation_question_action" shows the captcha.
        Intent intent = new Intent("ru.pelraro.auth.CONFIRM_REGISTRATION")
                .putExtra("confirmation_action", action).putExtra("account_data", data);
        ActivityController<MailRuConfirmationActivity> controller = Robolectric.buildActivity(MailRuConfirmationActivity.class, intent);
        // The theme is set on the instance before setup runs onCreate, so the layout inflated
        // there uses AuthTheme.
        controller.get().setTheme(R.style.AuthTheme);
        return controller.setup().get().findViewById(R.id.fragment_container);
    }

    private static void click(View screen, int id) {
        screen.findViewById(id).performClick();
        // Idled after the click so posted work and the inline tasks finish before anything is
        // asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCodeSentToThePhoneSignsTheMailboxIn() throws Exception {
        View screen = start("olga.orlova", "confirmation_code_action");
        type(screen, R.id.phone, "79123456789");
        // The typed digits are shown formatted: "79123456789" becomes "+7 912 345-67-89".
        assertEquals("+7 912 345-67-89", ((android.widget.TextView) screen.findViewById(R.id.phone)).getText().toString());
        click(screen, R.id.confirm_next);
        // The first confirm_next, with only the phone filled, reveals the code entry.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.reg_code).getVisibility());

        type(screen, R.id.code, "1111");
        click(screen, R.id.confirm_next);
        assertTrue(errors(screen.findViewById(R.id.reg_errors)).contains("Wrong Code value"));
        // A wrong code leaves no saved sign-in file.
        assertEquals(null, signedIn("olga.orlova@pelraro.ru"));

        type(screen, R.id.code, "4815");
        click(screen, R.id.confirm_next);
        // optString with a null default yields null when authtoken is absent; if no file exists,
        // signedIn returns null and this line throws.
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
        // After a wrong answer the captcha field is emptied for the next try.
        assertEquals("", ((android.widget.TextView) screen.findViewById(R.id.captcha_code)).getText().toString());

        type(screen, R.id.captcha_code, "x7k2p");
        click(screen, R.id.question_ok);
        assertNotNull(signedIn("olga.o@pelraro.ru").optString("authtoken", null));
    }

    @Test
    public void aMailboxCreatedFromTheChooserOfAnAccountRequestIsStoredAndAnswered() throws Exception {
        // Answer captures the bundle returned to the account request, read at the end through
        // caller.result.
        AuthenticatorTest.Answer caller = new AuthenticatorTest.Answer();
        MailRuServiceChooserActivity chooser = LoginScreen.accountRequest(caller);
        chooser.findViewById(Ids.add_account_container).performClick();
        // The original add intent is kept for receiveResult at 411, and the registration form is
        // built from a copy.
        Intent add = shadowOf(chooser).getNextStartedActivityForResult().intent;
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, new Intent(add)).setup().get();
        View fields = form.findViewById(R.id.scrollView);
        type(fields, R.id.username, "Olga");
        type(fields, R.id.last_name, "Orlova");
        ((CheckBox) fields.findViewById(R.id.agreement_checkbox)).setChecked(true);
        type(fields, R.id.email, "orlova.olga");
        type(fields, R.id.password, "Gw7-kq2Lx");
        // next submits the form and starts the confirmation screen for a result, with the intent
        // read on the next line.
        click(fields, R.id.next);
        Intent confirm = shadowOf(form).getNextStartedActivityForResult().intent;

        ActivityController<MailRuConfirmationActivity> controller = Robolectric.buildActivity(MailRuConfirmationActivity.class, new Intent(confirm));
        controller.get().setTheme(R.style.AuthTheme);
        MailRuConfirmationActivity confirmation = controller.setup().get();
        View screen = confirmation.findViewById(R.id.fragment_container);
        type(screen, R.id.phone, "79123456789");
        click(screen, R.id.confirm_next);
        type(screen, R.id.code, "4815");
        click(screen, R.id.confirm_next);
        // Results go back by hand, innermost first: confirmation's result to the form, then the
        // form's result to the chooser, which then finishes and answers caller.
        shadowOf(form).receiveResult(confirm, shadowOf(confirmation).getResultCode(), shadowOf(confirmation).getResultIntent());
        shadowOf(chooser).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertTrue(chooser.isFinishing());
        assertEquals("orlova.olga@pelraro.ru", caller.result.getString(AccountManager.KEY_ACCOUNT_NAME));
        // The new account is stored under type "ru.pelraro" with the password typed into the form.
        assertEquals("Gw7-kq2Lx", AccountManager.get(form).getPassword(new Account("orlova.olga@pelraro.ru", "ru.pelraro")));
    }
}
