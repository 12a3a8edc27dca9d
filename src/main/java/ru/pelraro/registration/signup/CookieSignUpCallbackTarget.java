/*
 * Lets SignUpWithCookieRequest.handleResult attach a CookieSignUpResponseListener to each command
 * it handles.
 */
package ru.pelraro.registration.signup;

interface CookieSignUpCallbackTarget {
    void setListener(CookieSignUpResponseListener listener);
}
