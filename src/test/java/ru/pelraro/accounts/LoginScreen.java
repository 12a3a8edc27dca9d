package ru.pelraro.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.pelraro.auth.AuthenticationService;
import ru.pelraro.auth.EmailServiceResources.MailServiceResources;
import ru.pelraro.auth.LoginActivity;
import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.registration.ui.ActionHandler;
import ru.pelraro.registration.ui.BaseAuthActivity;
import ru.pelraro.resources.Ids;
import ru.pelraro.stubs.StubServer;
import ru.pelraro.widget.EmailServicesView;
import ru.pelraro.widget.R;

/**
 * The login screen as its concrete class (authLibWrapper.MailRuLoginActivity, which comes with the
 * portal settings) starts it, with a presenter that keeps the sign-in results; and the steps of the
 * OAuth and SMS tests: the chooser, the screen's sign-in, the authenticator's binder.
 */
public class LoginScreen extends LoginActivity {
    static final List<Bundle> results = new ArrayList<>();

    @Override
    protected ActionHandler createPresenter() {
        return new ActionHandler() {
            @Override
            public void perform(BaseAuthActivity activity, String account, Bundle data) {
                results.add(data);
            }
        };
    }

    /** The stand-in runs, and sign-ins run off the main thread (Google's library refuses it) until done. */
    static void prepare() throws Exception {
        StubServer.start();
        results.clear();
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            Thread worker = new Thread(task);
            worker.start();
            try {
                worker.join();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Starts the screen for an intent that resolves to the login screen. */
    static LoginScreen start(Intent intent) {
        ActivityController<LoginScreen> controller = Robolectric.buildActivity(LoginScreen.class, intent);
        controller.get().setTheme(R.style.AuthTheme);
        return controller.setup().get();
    }

    /** Chooses the service in the provider chooser; gives what the chooser started. */
    static Intent choose(MailServiceResources service) {
        MailRuServiceChooserActivity chooser = Robolectric.buildActivity(MailRuServiceChooserActivity.class,
                new Intent("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE")).setup().get();
        EmailServicesView list = (EmailServicesView) chooser.findViewById(Ids.email_services);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getView(i, null, list).getTag() == service) {
                adapter.getView(i, null, list).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(chooser).getNextStartedActivityForResult().intent;
    }

    /** Types the text into the field, taps sign-in; gives the screen it started, if any. */
    Intent submit(int field, String text) {
        ((EditText) findViewById(field)).setText(text);
        findViewById(Ids.sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(this).getNextStartedActivityForResult();
        return next == null ? null : next.intent;
    }

    /** The account authenticator as the account manager binds it. */
    static IAccountAuthenticator authenticator() {
        AuthenticationService service = Robolectric.buildService(AuthenticationService.class).create().get();
        return IAccountAuthenticator.Stub.asInterface(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
    }
}
