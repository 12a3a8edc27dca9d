/*
 * Callbacks through which a registration command reports its register, authorize and cookie
 * results.
 */
package ru.pelraro.registration.signup;

interface SignUpResponseListener {
    void onAuthorizeResult(AuthorizeCmd authorizeCmd);

    void onCookieResult(CookieCmd cookieCmd);

    void onRegisterResult(SecurityQuestionCmd securityQuestionCmd);
}
