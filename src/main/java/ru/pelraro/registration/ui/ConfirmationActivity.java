/*
 * Shows one of two confirmation fragments in a shared container and switches between them through
 * the ConfirmationListener callbacks onDismiss and onConfirm.
 */
package ru.pelraro.registration.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import ru.pelraro.resources.Ids;
import ru.pelraro.resources.Layouts;

public abstract class ConfirmationActivity extends BaseRegistrationConfirmActivity implements ConfirmationListener {
    private Fragment questionFragment;
    private Fragment codeFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.reg_switcher);
        // initViews takes the toolbar from the layout, so it must come after setContentView.
        initViews();
        // A null intent or the "confirmation_code_action" action opens the code fragment; any
        // other action opens the question fragment.
        if (getIntent() == null || getIntent().getStringExtra("confirmation_action").equals("confirmation_code_action")) {
            onDismiss();
        } else {
            onConfirm();
        }
    }

    @Override
    public final void onDismiss() {
        // Each fragment is created once and then reused, so switching back shows the same
        // instance, and replace removes whichever fragment is in the container.
        if (this.codeFragment == null) {
            this.codeFragment = new ConfirmationCodeFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(Ids.fragment_container, this.codeFragment);
        ft.commit();
    }

    @Override
    public final void onConfirm() {
        if (this.questionFragment == null) {
            this.questionFragment = new ConfirmationQuestionFragment();
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(Ids.fragment_container, this.questionFragment);
        ft.commit();
    }
}
