/*
 * Maps each kind of successful login to an Authenticator.Type, receiving the result bundle so an
 * implementation can record extra data there.
 */
package ru.pelraro.auth;

import android.os.Bundle;

public interface AuthTypeResolver {
    Authenticator.Type resolveDefaultType(Bundle result);
    Authenticator.Type resolveTwoFactorType(Bundle result);
    Authenticator.Type resolveOAuthType(Bundle result);
    Authenticator.Type resolveOutlookOAuthType(Bundle result);
    Authenticator.Type resolveSmsType(Bundle result);
}
