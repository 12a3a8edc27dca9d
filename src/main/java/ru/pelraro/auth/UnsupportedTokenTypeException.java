/*
 * Signals an auth token type the authenticator does not handle, as an unsupported-operation error
 * bundle for AccountManager.
 */
package ru.pelraro.auth;

final class UnsupportedTokenTypeException extends AuthErrorException {

    private static final long serialVersionUID = 1L;

    public UnsupportedTokenTypeException(Authenticator authenticator) {
        super(authenticator, "error unsupported auth token type");
    }

}
