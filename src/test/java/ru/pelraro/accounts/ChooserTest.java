/*
 * Tests the mail provider chooser, started with the same action that addAccount hands out. One
 * test clicks rows of its list and its add-account area, then checks the recorded intents and
 * request codes. The other checks that a service type already in the intent skips the list and
 * goes straight to sign-in.
 */
package ru.pelraro.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import ru.pelraro.auth.EmailServiceResources.MailServiceResources;
import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.resources.Ids;
import ru.pelraro.widget.EmailServicesView;

/** Choosing a mail provider in the chooser that addAccount opens. */
@RunWith(RobolectricTestRunner.class)
public class ChooserTest {

    /**
     * setup runs create through resume, so the list is filled before the test reads it.
     */
    private static MailRuServiceChooserActivity start() {
        Intent intent = new Intent("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE");
        ActivityController<MailRuServiceChooserActivity> controller =
                Robolectric.buildActivity(MailRuServiceChooserActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void eachChoiceGoesWhereTheChooserSendsIt() {
        MailRuServiceChooserActivity chooser = start();
        EmailServicesView list = (EmailServicesView) chooser.findViewById(Ids.email_services);
        ListAdapter adapter = list.getAdapter();
        // Eight rows, the first tagged MAILRU.
        assertEquals(8, adapter.getCount());
        assertEquals(MailServiceResources.MAILRU, adapter.getView(0, null, list).getTag());
        ShadowActivity shadow = shadowOf(chooser);

        // a row of the xml list: its logo, its tag, the sign-in screen for its domain
        adapter.getView(2, null, list).performClick();
        // Clicks start activities for a result; the shadow records the intent and request code
        // instead of starting anything, so each click is read back here.
        ShadowActivity.IntentForResult yandex = shadow.getNextStartedActivityForResult();
        assertEquals("ru.pelraro.auth.LOGIN", yandex.intent.getAction());
        assertEquals(MailServiceResources.YANDEX.getLoginType(), yandex.intent.getStringExtra("EMAIL_SERVICE_TYPE"));
        // The request codes are checked as fixed numbers: 3463 for a sign-in row here, 3466 for
        // registration below.
        assertEquals(3463, yandex.requestCode);
        // resolveActivity shows that the implicit LOGIN action reaches that activity class through
        // the manifest.
        assertEquals("ru.pelraro.authLibWrapper.MailRuLoginActivity",
                chooser.getPackageManager().resolveActivity(yandex.intent, 0).activityInfo.name);

        // the last row is "other mail"
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        // Each click's intent is taken from the shadow in turn, so this one belongs to the last
        // row.
        assertEquals("LOGIN_TO_OTHER_DOMAIN", shadow.getNextStartedActivityForResult().intent.getStringExtra("EMAIL_SERVICE_TYPE"));

        adapter.getView(6, null, list).performClick();
        // Row 6 leads to a different action from the other rows.
        assertEquals("com.my.auth.LOGIN_SMS", shadow.getNextStartedActivityForResult().intent.getAction());

        chooser.findViewById(Ids.add_account_container).performClick();
        ShadowActivity.IntentForResult registration = shadow.getNextStartedActivityForResult();
        assertEquals("ru.pelraro.auth.REGISTRATION", registration.intent.getAction());
        // Registration carries its own request code, distinct from the sign-in rows'.
        assertEquals(3466, registration.requestCode);

        // A RESULT_OK from registration makes the chooser finish with RESULT_OK itself.
        shadow.receiveResult(registration.intent, Activity.RESULT_OK, new Intent());
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void aStoredServiceTypeGoesStraightToItsSignIn() {
        Intent intent = new Intent("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE")
                .putExtra("EMAIL_SERVICE_TYPE", "LOGIN_TO_MAILRU_DOMAIN")
                .putExtra("add_account_login", "user@pelraro.ru");
        MailRuServiceChooserActivity chooser = Robolectric.buildActivity(MailRuServiceChooserActivity.class, intent).setup().get();
        // No click happens: the sign-in intent is already recorded during setup.
        Intent login = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals("ru.pelraro.auth.LOGIN", login.getAction());
        assertEquals("user@pelraro.ru", login.getStringExtra("add_account_login"));
        // The login extra is passed through, and extra_sub_auth_screen is set to true.
        assertTrue(login.getBooleanExtra("extra_sub_auth_screen", false));
    }
}
