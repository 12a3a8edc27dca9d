/*
 * Drives the second half of the cookie sign-up chain. A successful code confirmation queues a
 * CookieCmd on the owning request, and a successful CookieCmd stores its cookie there. A failed
 * confirmation leaves its errors on the owner instead.
 */
package ru.pelraro.registration.signup;

import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.util.log.Log;

class CookieSignUpResponseHandler implements CookieSignUpResponseListener {
    private final Log log;
    final SignUpWithCookieRequest owner;

    private CookieSignUpResponseHandler(SignUpWithCookieRequest signUpWithCookieRequest) {
        this.log = Log.getLog(CookieSignUpResponseHandler.class);
        this.owner = signUpWithCookieRequest;
    }

    /**
     * The byte argument is unused; the call just forwards to the private constructor.
     */
    CookieSignUpResponseHandler(SignUpWithCookieRequest signUpWithCookieRequest, byte b) {
        this(signUpWithCookieRequest);
    }

    @Override
    public final void onSignUpResult(ConfirmCodeCmd cmd) {
        // Only the confirmation step sets the owner's status, because onCookieResult never updates
        // it.
        this.owner.setStatus(cmd.getStatus());
        if (cmd.getStatus() == ResponseStatus.OK) {
            this.owner.enqueue(new CookieCmd(this.owner.context, cmd.getApiHost(), cmd.getResponseBody()));
        } else {
            this.owner.errors = cmd.getErrors();
        }
    }

    @Override
    public final void onCookieResult(CookieCmd cmd) {
        if (cmd.getStatus() == ResponseStatus.OK) {
            this.owner.cookie = cmd.getCookie();
        }
    }
}
