/*
 * Callback that receives a cookie, account data and a dispatch mode;
 * RegistrationBaseFragment.sendResult always passes the DEFAULT authenticator type.
 */
package ru.pelraro.registration.ui;

public interface AuthResultListener {

    void onAuthResult(String cookie, final AccountData data, String dispatchMode);
}
