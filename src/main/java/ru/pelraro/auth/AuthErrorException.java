/*
 * Base for authenticator errors that hand AccountManager a ready error bundle, whose code is
 * always unsupported operation and whose message comes from the subclass.
 */
package ru.pelraro.auth;

import android.accounts.AccountManager;
import android.os.Bundle;

abstract class AuthErrorException extends Exception {

    private static final long serialVersionUID = 1L;

    private Bundle errorBundle = new Bundle();
    final Authenticator authenticator;

    protected AuthErrorException(Authenticator authenticator, String message) {
        // The text is stored only in the bundle, so getMessage returns null.
        super();
        this.authenticator = authenticator;
        this.errorBundle.putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_UNSUPPORTED_OPERATION);
        this.errorBundle.putString(AccountManager.KEY_ERROR_MESSAGE, message);
    }

    /**
     * Returns the exception's own bundle rather than a copy, so a caller's changes show in later
     * calls.
     */
    public final Bundle getErrorBundle() {
        return this.errorBundle;
    }

}
