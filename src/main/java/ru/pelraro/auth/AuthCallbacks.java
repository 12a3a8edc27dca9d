/*
 * Declares the callbacks that report authentication progress, start, failure and cancellation,
 * messages, obtained credentials with extras, and rejected mail-server fields with an error code.
 */
package ru.pelraro.auth;

import android.os.Bundle;

import java.util.List;

import ru.pelraro.auth.request.MailServerParametersRequest;

public interface AuthCallbacks {

    void onInvalidFields(
            final int error,
            final String message,
            final List<MailServerParametersRequest.ENUM_INVALID_FIELD> invalidFields);

    void onMessage(String message);

    void onCredentials(final String username, final String password, final Bundle extras);

    void onLoadingChanged(boolean show);

    void onAuthFailed();

    void onAuthStarted();

    void onShowProgress();

    void onHideProgress();

    void onCancel();
}
