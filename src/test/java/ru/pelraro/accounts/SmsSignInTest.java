/*
 * Tests the phone-and-code sign-in for the MYCOM service, using LoginScreen.prepare's server,
 * session and threaded executor. codeScreen walks the chooser to the phone screen, submits a phone
 * and starts the code screen from the returned intent. The tests follow a code to a single
 * account, to a choice between several accounts, or to registration. They also check that a
 * background token request for an SMS account marks the account unauthorized and hands back an
 * intent to sign in again.
 */
package ru.pelraro.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.auth.EmailServiceResources.MailServiceResources;
import ru.pelraro.authLibWrapper.MailRuLoginActivity;
import ru.pelraro.resources.Ids;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.R;

/** Signing in with a phone and the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class SmsSignInTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        LoginScreen.prepare();
    }

    /** The code screen that the phone screen opens once the code is sent. */
    private static MailRuLoginActivity codeScreen(String phone) {
        // Each step's returned intent is started as the next screen, because Robolectric launches
        // nothing by itself.
        MailRuLoginActivity phoneScreen = LoginScreen.start(LoginScreen.choose(MailServiceResources.MYCOM));
        return LoginScreen.start(LoginScreen.submit(phoneScreen, Ids.login, phone));
    }

    @Test
    public void theCodeSentToThePhoneSignsItsAccountIn() throws Exception {
        Intent sms = LoginScreen.choose(MailServiceResources.MYCOM);
        assertEquals("com.my.auth.LOGIN_SMS", sms.getAction());
        assertEquals("ru.pelraro.authLibWrapper.MailRuLoginActivity", app.getPackageManager().resolveActivity(sms, 0).activityInfo.name);
        MailRuLoginActivity phoneScreen = LoginScreen.start(sms);
        // The phone screen hides the password field; the login field takes the phone number.
        assertEquals(View.GONE, phoneScreen.findViewById(Ids.password).getVisibility());

        Intent sent = LoginScreen.submit(phoneScreen, Ids.login, "+7 999 000-00-01");
        // The code-sent answer travels in the intent: its status and the code length the code
        // screen expects.
        assertEquals("OK", String.valueOf(sent.getSerializableExtra("sms_code_status")));
        assertEquals(4, sent.getIntExtra("sms_code_size", 0));
        MailRuLoginActivity codeScreen = LoginScreen.start(sent);
        assertEquals(View.VISIBLE, codeScreen.findViewById(Ids.code).getVisibility());

        // Asking for a call sends a new request whose query carries call=1.
        codeScreen.findViewById(R.id.request_call).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StubServer.requests.get(StubServer.requests.size() - 1).query.contains("call=1"));

        LoginScreen.submit(codeScreen, Ids.code, "0000");
        // A code the server refuses shows the wrong-password toast.
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        LoginScreen.submit(codeScreen, Ids.code, "4711");
        Bundle result = LoginScreen.results().get(0);
        assertEquals("phone@my.com", result.getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("SMS", result.getString("mailru_accountType"));
        // The request that completes the sign-in sends a DeviceSecret parameter.
        assertTrue(StubServer.requests.get(StubServer.requests.size() - 1).query.contains("DeviceSecret="));
    }

    @Test
    public void severalAccountsAreChosenAndNoneGoesToRegistration() throws Exception {
        Intent pick = LoginScreen.submit(codeScreen("+79990000002"), Ids.code, "4712");
        // With several accounts on the phone, the result nests a PICK_ACCOUNT intent; starting the
        // outer intent shows the accounts in a dialog.
        Intent choice = pick.getParcelableExtra("login_extra_pick_account");
        assertEquals("com.my.auth.PICK_ACCOUNT", choice.getAction());
        LoginScreen.start(pick);
        ListView emails = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, emails.getCount());
        // Position 1 is the second email, and that is the one the session saves.
        emails.performItemClick(emails.getAdapter().getView(1, null, emails), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("second@my.com", LoginScreen.results().get(0).getString(AccountManager.KEY_ACCOUNT_NAME));

        Intent registration = LoginScreen.submit(codeScreen("+79990000003"), Ids.code, "4713");
        // A phone with no account leads to registration, with a phone token in the nested form
        // intent.
        assertEquals("ru.pelraro.auth.REGISTRATION", registration.getAction());
        Intent form = registration.getParcelableExtra("login_extra_registration");
        assertNotNull(form.getStringExtra("phone_token"));
    }

    @Test
    public void fromTheBackgroundTheAccountIsMarkedForASignIn() throws Exception {
        Account account = new Account("phone@my.com", "ru.pelraro");
        AccountManager accountManager = AccountManager.get(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        shadowOf(accountManager).addAccount(account);
        accountManager.setPassword(account, "4711");
        // The stored code and the SMS type mark this as an SMS account for the authenticator.
        accountManager.setUserData(account, "type", "SMS");
        AuthenticatorTest.Answer answer = new AuthenticatorTest.Answer();
        LoginScreen.authenticator().getAuthToken(answer, account, "ru.pelraro", new Bundle());
        // Instead of a token, the answer holds an error code and an intent, and the account gets
        // key_unauthorized set.
        assertEquals(22, answer.result.getInt(AccountManager.KEY_ERROR_CODE));
        assertEquals("value_unauthorized", accountManager.getUserData(account, "key_unauthorized"));
        // The returned intent carries the SMS account type, so the sign-in it opens is the SMS
        // one.
        assertEquals("SMS", ((Intent) answer.result.getParcelable(AccountManager.KEY_INTENT)).getStringExtra("mailru_accountType"));
    }
}
