/*
 * Fragments pair each showProgressDialog call with a later dismissProgress.
 */
package ru.pelraro.registration.ui;

/**
 * The screen that shows the progress of a registration request for its fragments.
 */
public interface RegistrationHost {

    void showProgressDialog(String message);

    void dismissProgress();
}
