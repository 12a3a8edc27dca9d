/*
 * Tests OauthActivity opening a portal page signed in. The activity uses the saved credentials to
 * get a token from StubServer, then starts a view intent. That intent goes either to the sign-in
 * URL with the page encoded in a page parameter, or to the plain page when signing in fails or no
 * account is set. AsyncTasks run inline and the main looper is idled after setup, so each open()
 * has finished before its asserts. Token requests are counted by grant_type to tell password
 * grants from refreshes and to show that a kept token is reused.
 */
package ru.pelraro.portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import ru.pelraro.portalwidget.datamodel.OauthActivity;
import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.stubs.StubServer;

/** A portal page opened signed in (OauthActivity with the page in extra url). */
@RunWith(RobolectricTestRunner.class)
public class OauthPageTest {

    private static final String PAGE = "http://news.pelraro.ru/5/";
    /**
     * Every signed-in URL starts with this; the page follows percent-encoded in a page parameter.
     */
    private static final String SIGNED_IN = "https://auth.portal.example/cgi-bin/auth?session=";

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StubServer.start();
        StubServer.requests.clear();
        // AsyncTask work runs on the calling thread, so the network steps finish within setup and
        // idle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private OauthActivity open(String email, String password) {
        // Credentials are saved before each new activity is built, and the main looper is idled so
        // posted results land before returning.
        Settings.saveAccountCredentials(app, email, password);
        OauthActivity activity = Robolectric.buildActivity(OauthActivity.class,
                new Intent(app, OauthActivity.class).putExtra("url", PAGE)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private String opened() {
        // Consumes the next started activity, so each call pairs with exactly one open().
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        return browser.getDataString();
    }

    private int tokenRequests(String grant) {
        int count = 0;
        for (StubServer.Request request : StubServer.requests) {
            // Counts only /token requests whose grant_type equals the given one.
            count += request.path.equals("/token") && grant.equals(request.params().get("grant_type")) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void thePasswordGrantsATokenThatIsKeptAndRefreshedAndThePageOpensSignedIn() {
        OauthActivity activity = open("user@pelraro.ru", "secret1");
        String page = opened();
        assertTrue(page, page.startsWith(SIGNED_IN));
        // The page is percent-encoded into the page parameter of the signed-in URL.
        assertTrue(page.endsWith("&page=http%3A%2F%2Fnews.pelraro.ru%2F5%2F"));
        assertTrue(activity.isFinishing());
        String token = Settings.getOauthAccessToken(app);
        assertTrue(token.startsWith("at."));

        // A second open reuses the kept token, so the count of password grants stays at 1.
        open("user@pelraro.ru", "secret1");
        assertTrue(opened().startsWith(SIGNED_IN));
        assertEquals(1, tokenRequests("password"));

        // Replacing the stored access token forces the refresh path. The result is one
        // refresh_token request, still one password grant, and a stored token equal to the first
        // one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("oauth_access_token", "at.expired").commit();
        open("user@pelraro.ru", "secret1");
        assertTrue(opened().startsWith(SIGNED_IN));
        assertEquals(1, tokenRequests("refresh_token"));
        assertEquals(1, tokenRequests("password"));
        assertEquals(token, Settings.getOauthAccessToken(app));
    }

    @Test
    public void aPasswordWithTheFormsOwnSignsIsSentAsTyped() {
        // The password contains &, = and +, which must reach the server unchanged for sign-in to
        // succeed.
        open("symbols@pelraro.ru", "p&ss=1+");
        assertTrue(opened().startsWith(SIGNED_IN));
    }

    @Test
    public void aWrongPasswordOrNoAccountOpensThePlainPage() {
        // A refused password shows a toast and opens the plain, unencoded page.
        open("user@pelraro.ru", "wrong");
        assertEquals("Wrong login or password", ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, opened());

        // With no account nothing is requested: the one recorded request is the refused sign-in
        // above.
        open(null, null);
        assertEquals(PAGE, opened());
        assertEquals(1, StubServer.requests.size());
    }

    @Test
    public void aTwoStepAccountAsksForTheSmsCodeUntilItIsRight() {
        // The first code is refused, and sendCode's check that the dialog is still showing proves
        // it stays open. The second code signs in.
        open("twostep@pelraro.ru", "secret2");
        sendCode("0000");
        sendCode("271828");
        assertTrue(opened().startsWith(SIGNED_IN));
        // The accepted code is read from the second-to-last request, since one more request
        // follows the code check.
        assertEquals("271828", StubServer.requests.get(StubServer.requests.size() - 2).params().get("auth_code"));
        assertTrue(Settings.getOauthAccessToken(app).startsWith("at."));
    }

    private void sendCode(String code) {
        // Types the code into the latest dialog's view, presses its positive button, and idles so
        // the server's answer is handled.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
