/*
 * Hosts the mailbox registration fragment in the reg_switcher layout, on top of the shared
 * confirming base activity.
 */
package ru.pelraro.registration.ui;

import android.os.Bundle;

import ru.pelraro.resources.Ids;
import ru.pelraro.resources.Layouts;

/**
 * The registration screen (action ru.pelraro.auth.REGISTRATION): the mailbox form, whose events
 * it logs. The confirmation screen the form starts signs the new account in; its result passes
 * through the form back to the caller.
 */
public class RegistrationActivity extends BaseRegistrationConfirmActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base setup runs first, before this screen sets its layout.
        super.onCreate(savedInstanceState);
        setContentView(Layouts.reg_switcher);
        initViews();
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and replacing it would throw away the restored form and its
        // input.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(Ids.fragment_container, new RegistrationMailRuFragment()).commit();
        }
    }

    /**
     * None: this screen passes on credentials only through its confirmation screen's result.
     */
    @Override
    protected final ActionHandler createPresenter() {
        // Always null here, so whatever the base class does with a presenter must accept none from
        // this screen.
        return null;
    }
}
