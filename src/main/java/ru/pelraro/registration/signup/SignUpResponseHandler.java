/*
 * Chains the secret-registration steps on the parent SecretRegistrationCmd. A successful
 * registration that carries a captcha URL queues an AuthorizeCmd, and a successful authorization
 * queues a CookieCmd built from its auth token. A successful cookie lands in parent.token. A
 * failed registration or authorization copies its errors to the parent.
 */
package ru.pelraro.registration.signup;

import android.os.Bundle;

import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.deviceinfo.RegDeviceInfo;
import ru.pelraro.util.log.Log;

class SignUpResponseHandler implements SignUpResponseListener {
    private final Log log;
    final SecretRegistrationCmd parent;

    private SignUpResponseHandler(SecretRegistrationCmd cmd) {
        this.log = Log.getLog(SignUpResponseHandler.class);
        this.parent = cmd;
    }

    SignUpResponseHandler(SecretRegistrationCmd secretRegistrationCmd, byte b) {
        this(secretRegistrationCmd);
    }

    @Override
    public final void onRegisterResult(SecurityQuestionCmd cmd) {
        this.parent.setStatus(cmd.getStatus());
        // The status is read back from the parent just after being set, so it equals
        // cmd.getStatus(). When the captcha URL is null, nothing more is queued.
        if (this.parent.getStatus() == ResponseStatus.OK) {
            if (cmd.getAccountData().getCaptchaUrl() != null) {
                Bundle params = new Bundle();
                params.putSerializable("deviceInfo", new RegDeviceInfo(this.parent.context));
                AuthorizeCmd authorizeCmd = new AuthorizeCmd(this.parent.context, cmd.getAccountData(), params);
                // prepareAuthorization runs before the AuthorizeCmd is queued, and the command
                // carries a fresh device-info bundle.
                this.parent.prepareAuthorization();
                this.parent.enqueue(authorizeCmd);
            }
        } else {
            this.parent.errors = cmd.getErrors();
        }
    }

    @Override
    public final void onAuthorizeResult(AuthorizeCmd cmd) {
        this.parent.setStatus(cmd.getStatus());
        if (cmd.getStatus() == ResponseStatus.OK) {
            this.parent.enqueue(new CookieCmd(this.parent.context, cmd.getApiHost(), cmd.getAuthToken()));
        } else {
            this.parent.errors = cmd.getErrors();
        }
    }

    @Override
    public final void onCookieResult(CookieCmd cmd) {
        if (cmd.getStatus() == ResponseStatus.OK) {
            this.parent.token = cmd.getCookie();
        }
    }
}
