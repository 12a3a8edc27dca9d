/*
 * Runs a password sign-in through AuthorizeTask and hands the started request, with the password,
 * to handleResponse. Without a "secstep_code" in the arguments it starts the first step with the
 * password. With one, it starts the token step with that code instead, and the password still goes
 * on to handleResponse. populateBundle then chooses, by the kind of request, how the type resolver
 * marks the result.
 */
package ru.pelraro.auth;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.ApiHost;
import ru.pelraro.auth.request.AuthRequest;
import ru.pelraro.auth.request.AuthorizeSecStepRequest;

/**
 * Sign-in with login and password; with "secstep_code" in the arguments, the second step with the
 * code the user was sent.
 */
final class PasswordAuthStrategy extends AuthStrategy {

    PasswordAuthStrategy(AuthTypeResolver handler) {
        super(handler);
    }

    @Override
    public final Bundle authenticate(Context context, AccountInfo accountInfo, Bundle arguments) throws NetworkErrorException {
        final String password = Authenticator.getPasswordFromBundle(arguments);
        // A null arguments Bundle is read as a first step with no code, so no NullPointerException
        // comes from this line.
        final String code = arguments == null ? null : arguments.getString("secstep_code");
        final ApiHost host = createSession(context, arguments);
        final AuthRequest request = code == null
                ? AuthorizeTask.startAccountRequest(context, host, accountInfo.name, password)
                : AuthorizeTask.startTokenRequest(context, host, accountInfo.name, code);
        return handleResponse(context, accountInfo, password, request);
    }

    @Override
    public final void populateBundle(AuthRequest request, Bundle result) {
        // A second-step request marks the result with the two-factor type, and every other request
        // gets the default type.
        if (request instanceof AuthorizeSecStepRequest) {
            handler.resolveTwoFactorType(result);
        } else {
            handler.resolveDefaultType(result);
        }
    }
}
