/*
 * Passes the picked suggestion's text to RegistrationFragment.fillLoginFromEmail, which does the
 * actual filling, so this listener holds no form logic of its own.
 */
package ru.pelraro.registration.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A chosen suggestion fills the login (and, on the mailbox form, its domain).
 */
final class DefaultItemClickListener implements AdapterView.OnItemClickListener {
    final RegistrationFragment fragment;

    DefaultItemClickListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the adapter at the clicked position and is turned into text with
        // toString; the view and id arguments are not used.
        fragment.fillLoginFromEmail(parent.getAdapter().getItem(position).toString());
    }
}
