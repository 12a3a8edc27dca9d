/*
 * Shared helpers that drive the sign-in screens in Robolectric for the OAuth and SMS tests.
 * prepare must run first in each test: it starts StubServer, opens an AuthSession and replaces the
 * AsyncTask executor. A test then walks a flow: choose builds the chooser's intent, start launches
 * the screen it names, submit types and taps, and results reads back what the session saved.
 * accountRequest and authenticator enter the same flow through the account manager's binder
 * interface instead of the portal settings.
 */
package ru.pelraro.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.pelraro.auth.AuthenticationService;
import ru.pelraro.auth.EmailServiceResources.MailServiceResources;
import ru.pelraro.authLibWrapper.AuthSession;
import ru.pelraro.authLibWrapper.MailRuLoginActivity;
import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.resources.Ids;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.EmailServicesView;
import ru.pelraro.widget.R;

/**
 * The steps of the OAuth and SMS tests: the chooser, the login screen as the manifest declares it
 * (authLibWrapper.MailRuLoginActivity) in a sign-in session (AuthSession, whose presenter saves each
 * sign-in), the screen's sign-in, the authenticator's binder.
 */
public final class LoginScreen {

    /** The stand-in runs, a session is open, and sign-ins run off the main thread (Google's library refuses it) until done. */
    static void prepare() throws Exception {
        StubServer.start();
        AuthSession.startLogin(RuntimeEnvironment.getApplication(), null);
        // Each task gets a fresh thread, but join blocks execute until it ends, so a tap's whole
        // outcome is in place when the test's next line runs.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                // The executor lambda cannot throw a checked exception, so an interrupt while
                // waiting becomes an unchecked failure.
                throw new IllegalStateException(e);
            }
        });
    }

    /** The sign-ins that the session saved (AuthSession.saveBundle). */
    static List<Bundle> results() throws Exception {
        List<Bundle> results = new ArrayList<>();
        // Only files ending in ".bundle" in the app's files directory count. listFiles gives no
        // fixed order, so a test that reads get(0) expects one saved sign-in.
        for (File saved : RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.endsWith(".bundle"))) {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
            Bundle result = new Bundle();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is put back as a String, so callers read results with getString
                // whatever the stored JSON type was.
                result.putString(key, json.getString(key));
            }
            results.add(result);
        }
        return results;
    }

    /** Starts the login screen for an intent that resolves to it. */
    static MailRuLoginActivity start(Intent intent) {
        ActivityController<MailRuLoginActivity> controller = Robolectric.buildActivity(MailRuLoginActivity.class, intent);
        // The theme is set on the built activity before setup drives it through onCreate, so the
        // layout inflates with AuthTheme.
        controller.get().setTheme(R.style.AuthTheme);
        return controller.setup().get();
    }

    /** Chooses the service in the provider chooser; gives what the chooser started. */
    static Intent choose(MailServiceResources service) {
        return choose(Robolectric.buildActivity(MailRuServiceChooserActivity.class,
                new Intent("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE")).setup().get(), service);
    }

    /**
     * The chooser as another app's account request (addAccount of the "ru.pelraro" type) opens it,
     * with no sign-in session of the portal settings open; the caller hears the answer.
     */
    public static MailRuServiceChooserActivity accountRequest(AuthenticatorTest.Answer caller) throws Exception {
        // Clearing the static pendingHandler by reflection removes the session that prepare
        // opened. The chooser then serves the account request rather than a portal-settings
        // sign-in.
        Field session = AuthSession.class.getDeclaredField("pendingHandler");
        session.setAccessible(true);
        session.set(null, null);
        // Granted before the binder call, so the account-manager calls made along this flow are
        // permitted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        authenticator().addAccount(caller, "ru.pelraro", null, null, null);
        // The authenticator answers addAccount with the chooser's intent under KEY_INTENT rather
        // than an account, and that intent is what gets launched.
        Intent chooser = caller.result.getParcelable(AccountManager.KEY_INTENT);
        return Robolectric.buildActivity(MailRuServiceChooserActivity.class, chooser).setup().get();
    }

    static Intent choose(MailRuServiceChooserActivity chooser, MailServiceResources service) {
        EmailServicesView list = (EmailServicesView) chooser.findViewById(Ids.email_services);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity against the service enum held as their view tag. The
            // click goes to a freshly built row view, and every row that matches is clicked.
            if (adapter.getView(i, null, list).getTag() == service) {
                adapter.getView(i, null, list).performClick();
            }
        }
        // Idling the main looper runs the work the click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Only activities started for a result are read here; the chooser starts the login screen
        // that way.
        return shadowOf(chooser).getNextStartedActivityForResult().intent;
    }

    /** Types the text into the screen's field, taps sign-in; gives the screen it started, if any. */
    static Intent submit(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        screen.findViewById(Ids.sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        // Gives null when the tap started no activity for a result.
        return next == null ? null : next.intent;
    }

    /** The account authenticator as the account manager binds it. */
    static IAccountAuthenticator authenticator() {
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class).create().get();
        // Binding with ACTION_AUTHENTICATOR_INTENT and wrapping the binder with Stub.asInterface
        // gives the interface the account manager calls.
        return IAccountAuthenticator.Stub.asInterface(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
    }
}
