/*
 * Links the domain spinner to the form's taken-login state: any selection calls clearEmailTaken,
 * so a verdict for one address never sticks to another.
 */
package ru.pelraro.registration.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Another domain makes the login one the server has not yet found taken.
 */
final class DomainSelectedListener implements AdapterView.OnItemSelectedListener {
    final RegistrationMailRuFragment fragment;

    DomainSelectedListener(RegistrationMailRuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Every selection clears the state, including one made from code or the spinner's first
        // selection after setup.
        fragment.clearEmailTaken();
    }

    /**
     * An empty selection keeps the state, since the address itself has not changed.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
