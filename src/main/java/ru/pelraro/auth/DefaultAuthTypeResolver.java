/*
 * Default resolver: each method writes the chosen type's name into the result bundle under the
 * account-type key and returns that same type, so the bundle and the return value always agree.
 */
package ru.pelraro.auth;

import android.os.Bundle;

public final class DefaultAuthTypeResolver implements AuthTypeResolver {

    @Override
    public final Authenticator.Type resolveDefaultType(Bundle result) {
        result.putString("mailru_accountType", Authenticator.Type.DEFAULT.toString());
        return Authenticator.Type.DEFAULT;
    }

    @Override
    public final Authenticator.Type resolveTwoFactorType(Bundle result) {
        // Two-factor login is stored as an ordinary DEFAULT account; only the extra statistics
        // message tells it apart.
        result.putString("mailru_accountType", Authenticator.Type.DEFAULT.toString());
        result.putString("statistic_message", "Login_TwoFactor_Success");
        return Authenticator.Type.DEFAULT;
    }

    @Override
    public final Authenticator.Type resolveOAuthType(Bundle result) {
        result.putString("mailru_accountType", Authenticator.Type.OAUTH.toString());
        return Authenticator.Type.OAUTH;
    }

    @Override
    public final Authenticator.Type resolveOutlookOAuthType(Bundle result) {
        result.putString("mailru_accountType", Authenticator.Type.OUTLOOK_OAUTH.toString());
        return Authenticator.Type.OUTLOOK_OAUTH;
    }

    @Override
    public final Authenticator.Type resolveSmsType(Bundle result) {
        result.putString("mailru_accountType", Authenticator.Type.SMS.toString());
        return Authenticator.Type.SMS;
    }

}
