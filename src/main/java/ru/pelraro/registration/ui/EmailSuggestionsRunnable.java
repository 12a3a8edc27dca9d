/*
 * Opens the login field's drop-down; as a Runnable it can be queued to run after the field has
 * taken its new adapter.
 */
package ru.pelraro.registration.ui;

/**
 * Opens the login field's suggestion list once the new adapter is in place.
 */
final class EmailSuggestionsRunnable implements Runnable {
    final RegistrationFragment fragment;

    EmailSuggestionsRunnable(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Reads emailField at run time, so the field current when it runs is the one opened.
        fragment.emailField.showDropDown();
    }
}
