/*
 * Callbacks the hosting activity implements to learn that a confirmation was accepted or
 * dismissed.
 */
package ru.pelraro.registration.ui;

public interface ConfirmationListener {

    void onConfirm();

    void onDismiss();
}
