/*
 * Runs a two-step sign-up as a RequestChain. The constructor queues a ConfirmCodeCmd for the
 * entered code, with device info in its parameters. Each command passed to handleResult gets a
 * fresh CookieSignUpResponseHandler. That handler queues the cookie request and fills errors or
 * cookie, which callers read through the getters.
 */
package ru.pelraro.registration.signup;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import ru.pelraro.auth.request.HttpRequestCommand;
import ru.pelraro.auth.request.RequestChain;
import ru.pelraro.deviceinfo.RegDeviceInfo;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorValues;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

@LogConfig(logLevel = Level.V, logTag = "SignUpWithCookie")
public class SignUpWithCookieRequest extends RequestChain {
    private static final Log log = Log.getLog(SignUpWithCookieRequest.class);
    /**
     * Filled by the handler when the confirmation fails; it stays null until then.
     */
    ArrayList<ErrorValues> errors;
    /**
     * Set only when the CookieCmd succeeds; it stays null until then.
     */
    String cookie;
    final Context context;

    public SignUpWithCookieRequest(Context context, AccountData accountData, String code) {
        this.context = context;
        Bundle params = new Bundle();
        params.putSerializable("deviceInfo", new RegDeviceInfo(context));
        ConfirmCodeCmd confirmCodeCmd = new ConfirmCodeCmd(context, accountData, code, params);
        enqueue(confirmCodeCmd);
    }

    /**
     * The cast is unconditional, so a command that does not implement CookieSignUpCallbackTarget
     * throws ClassCastException here.
     */
    @Override
    public final void handleResult(HttpRequestCommand cmd) {
        ((CookieSignUpCallbackTarget) cmd).setListener(new CookieSignUpResponseHandler(this, (byte) 0));
    }

    public final ArrayList<ErrorValues> getErrors() {
        return this.errors;
    }

    public final String getCookie() {
        return this.cookie;
    }

    /**
     * Left empty because the handler sets the status from the command results.
     */
    @Override
    protected final void updateStatus(HttpRequestCommand cmd) {
    }
}
