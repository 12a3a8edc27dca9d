/*
 * Callbacks through which a sign-up command reports its confirmation and cookie results.
 */
package ru.pelraro.registration.signup;

interface CookieSignUpResponseListener {
    void onCookieResult(CookieCmd cookieCmd);

    void onSignUpResult(ConfirmCodeCmd confirmCodeCmd);
}
