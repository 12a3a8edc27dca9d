/*
 * Lets the captcha loader report back without depending on a concrete screen class.
 */
package ru.pelraro.registration.ui;

/**
 * Told by CaptchaLoadTask the token of the captcha image it loaded, or that loading failed.
 */
public interface RegistrationCallbacks {

    void setCaptchaToken(String token);

    void showNetworkError();
}
