/*
 * Signals an account type the authenticator does not handle, as an unsupported-operation error
 * bundle for AccountManager.
 */
package ru.pelraro.auth;

final class UnsupportedAccountTypeException extends AuthErrorException {

    private static final long serialVersionUID = 1L;

    public UnsupportedAccountTypeException(Authenticator authenticator) {
        super(authenticator, "error unsupported account type");
    }

}
