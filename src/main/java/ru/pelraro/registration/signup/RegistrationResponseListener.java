/*
 * Callbacks for a PhoneCodeCmd confirmation result and a SendTokenCmd error result.
 */
package ru.pelraro.registration.signup;

interface RegistrationResponseListener {
    void onConfirmResult(PhoneCodeCmd phoneCodeCmd);

    void onErrorResult(SendTokenCmd sendTokenCmd);
}
