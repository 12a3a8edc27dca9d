/*
 * One callback per field and origin, so a screen can count or log local and server refusals
 * separately.
 */
package ru.pelraro.registration.ui;

/**
 * What the registration form tells its screen: the form was sent, or a field was refused by the
 * local check or by the server.
 */
public interface RegistrationEvents {

    void onSignUpClicked();

    void onEmailLocalError();

    void onFirstNameLocalError();

    void onLastNameLocalError();

    void onPasswordLocalError();

    void onEmailServerError();

    /**
     * The domain has only a server variant; no local refusal is reported for it.
     */
    void onDomainServerError();

    void onFirstNameServerError();

    void onLastNameServerError();

    void onPasswordServerError();
}
