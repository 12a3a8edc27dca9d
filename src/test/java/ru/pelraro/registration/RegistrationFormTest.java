/*
 * Drives the mailbox sign-up flow from the service chooser's "add account" row through the
 * registration form, against a local stub server that records every request it receives. setUp
 * starts that server and makes paused AsyncTasks run their background work inline, so each
 * `idle()` of the main looper delivers server answers. `type` fills a field by id and `errors`
 * flattens the error list into text. The single test then runs one sequence on one form: name
 * entry, login suggestions, a client-side refusal, a server-side refusal and finally a
 * confirmation intent that carries the account data.
 */
package ru.pelraro.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import ru.pelraro.otvet.authLibWrapper.MailRuServiceChooserActivity;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.RegistrationActivity;
import ru.pelraro.widget.R;
import ru.pelraro.stubs.StubServer;

/** The mailbox form that the chooser's "add account" opens. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationFormTest {

    /**
     * Runs before each test, so every test finds the stub server up and AsyncTasks running
     * synchronously.
     */
    @Before
    public void setUp() throws Exception {
        // The server must be listening before the form sends its checks, and the test later
        // compares `StubServer.requests` sizes to prove whether anything was sent.
        StubServer.start();
        // `Runnable::run` executes each task's background part on the calling thread, so its
        // result is posted to the main looper at once and the later `idle()` calls deliver it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The texts of an error list (RegErrorsView) as shown. */
    static String errors(View list) {
        // Walks the view tree depth-first and appends each TextView's text plus a newline, so a
        // group holding TextViews "a" and "b" yields "a\nb\n".
        StringBuilder text = new StringBuilder();
        // TextView is tested before ViewGroup, and any other view adds nothing, so an empty group
        // gives "".
        if (list instanceof TextView) {
            text.append(((TextView) list).getText()).append('\n');
        } else if (list instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                text.append(errors(((ViewGroup) list).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * The view under `id` must be a TextView (EditText and AutoCompleteTextView qualify),
     * otherwise the cast throws.
     */
    static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aMailboxIsCheckedSentAndConfirmed() {
        // `setup()` takes the chooser through create, start and resume, so its views exist before
        // the click.
        MailRuServiceChooserActivity chooser = Robolectric.buildActivity(MailRuServiceChooserActivity.class,
                new Intent("ru.pelraro.auth.CHOOSE_EMAIL_SERVICE")).setup().get();
        chooser.findViewById(ru.pelraro.resources.Ids.add_account_container).performClick();
        // Robolectric only records the intent passed to startActivityForResult and starts nothing,
        // so the test builds the form itself from that same intent.
        Intent add = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // Resolving through the package manager checks that the manifest routes the recorded
        // intent to RegistrationActivity.
        assertEquals(RegistrationActivity.class.getName(),
                chooser.getPackageManager().resolveActivity(add, 0).activityInfo.name);

        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, add).setup().get();
        // Later lookups go through the scroll view that holds the form fields.
        View view = form.findViewById(R.id.scrollView);
        ShadowActivity shadow = shadowOf(form);
        type(view, R.id.username, "Anna");
        // Only the first name has been typed at this point, yet the female option is already
        // expected to be checked.
        assertTrue(((RadioButton) view.findViewById(R.id.gender_female)).isChecked());
        type(view, R.id.last_name, "Smirnova");

        // entering the empty login: names give suggestions
        view.findViewById(R.id.email).requestFocus();
        // Idling runs the work that the focus change posted, which fills the login field's
        // adapter.
        shadowOf(Looper.getMainLooper()).idle();
        // The first suggestion is the lowercased first and last name joined by a dot, followed by
        // the domain.
        assertEquals("anna.smirnova@pelraro.ru", ((android.widget.AutoCompleteTextView) view.findViewById(R.id.email))
                .getAdapter().getItem(0));

        // the validator refuses the login; nothing is sent
        ((android.widget.CheckBox) view.findViewById(R.id.agreement_checkbox)).setChecked(true);
        type(view, R.id.email, "-anna");
        type(view, R.id.password, "Gw7-kq2Lx");
        // Taking the request count before the click lets the test prove afterwards that the
        // client-side refusal sent nothing.
        int sent = StubServer.requests.size();
        view.findViewById(R.id.next).performClick();
        // The id keeps its `reg_erros` spelling.
        assertTrue(errors(view.findViewById(R.id.reg_erros)).contains("must start with a letter or a digit"));
        assertEquals(sent, StubServer.requests.size());

        // the server finds the login taken: its field shows it
        type(view, R.id.email, "user");
        // The stub server answers the login "user" as taken, and the idle that follows delivers
        // that answer to the form.
        view.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(errors(view.findViewById(R.id.reg_erros)).contains("This mailbox name is taken"));
        // No confirmation screen is started when the server refuses the login.
        assertNull(shadow.getNextStartedActivityForResult());

        type(view, R.id.email, "anna.smirnova");
        view.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An accepted login makes the form start the confirmation for result.
        Intent confirm = shadow.getNextStartedActivityForResult().intent;
        assertEquals("ru.pelraro.auth.CONFIRM_REGISTRATION", confirm.getAction());
        assertEquals("ru.pelraro.authLibWrapper.MailRuConfirmationActivity",
                form.getPackageManager().resolveActivity(confirm, 0).activityInfo.name);
        assertEquals("confirmation_code_action", confirm.getStringExtra("confirmation_action"));
        // The account data travels as a Serializable extra, and its account name is the typed
        // login with "@pelraro.ru" appended.
        AccountData data = (AccountData) confirm.getSerializableExtra("account_data");
        assertEquals("anna.smirnova@pelraro.ru", data.getAuthAccount());
        assertEquals(AccountData.Sex.WOMAN, data.getSex());
        // The form stays open while the confirmation screen runs.
        assertFalse(form.isFinishing());
    }
}
