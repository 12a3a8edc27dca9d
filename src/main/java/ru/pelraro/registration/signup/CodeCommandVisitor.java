/*
 * A callback hook that lets a command hand itself to a response listener.
 */
package ru.pelraro.registration.signup;

/**
 * Lets a command of RegistrationCmd report itself to the chain's listener.
 */
interface CodeCommandVisitor {
    void accept(RegistrationResponseListener listener);
}
