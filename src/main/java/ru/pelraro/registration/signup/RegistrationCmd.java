/*
 * Chains the phone sign-up. The constructor queues a PhoneCodeCmd, and handleResult lets each
 * finished command report to a RegistrationCmdListener. That listener queues a SendTokenCmd after
 * a successful phone step and copies statuses and errors into this chain. step is 0 during the
 * phone step and becomes 1 once the token step is queued. Status is kept in status2, which
 * overrides the inherited accessors.
 */
package ru.pelraro.registration.signup;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.auth.request.RequestChain;
import ru.pelraro.auth.request.HttpRequestCommand;
import ru.pelraro.deviceinfo.RegDeviceInfo;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorValues;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

/**
 * Registration request chain: obtains the registration code for the phone,
 * then sends the token. Errors of the chain are collected here.
 */
@LogConfig(logLevel = Level.V, logTag="RegistrationCmd")
public class RegistrationCmd extends RequestChain {
    private static final Log log = Log.getLog(RegistrationCmd.class);

    private final RegistrationCmdListener listener;
    /**
     * Package-private so RegistrationCmdListener can advance it.
     */
    int step = 0;
    ArrayList<ErrorValues> errors;
    Context context;
    private ResponseStatus status2;

    @Override
    public final void handleResult(HttpRequestCommand command) {
        // Both commands this chain queues implement CodeCommandVisitor, so the cast holds for
        // them.
        CodeCommandVisitor codeCommand = (CodeCommandVisitor)command;
        codeCommand.accept(listener);
    }

    final SendTokenCmd createTokenCmd(AccountData accountData,
                                             Context context) {
        Bundle devInfo = new Bundle();
        // Device info comes from the chain's own context, while the context argument goes to the
        // command.
        devInfo.putSerializable("deviceInfo", new RegDeviceInfo(this.context));
        return new SendTokenCmd(context,accountData, devInfo);
    }


    public RegistrationCmd(final AccountData accountData, final Context context) {
        this.context = context;
        listener = new RegistrationCmdListener(this, (byte) 0);
        // With null account data nothing is queued.
        if (accountData != null) {
            PhoneCodeCmd cmd;
            Bundle devInfo = new Bundle();
            devInfo.putSerializable("deviceInfo", new RegDeviceInfo(this.context));
            cmd = new PhoneCodeCmd(context, accountData, devInfo);
            step = 0;
            enqueue(cmd);
        }
    }

    public final int getStep() {
        return step;
    }

    public final ArrayList<ErrorValues> getErrors() {
        return errors;
    }

    public final void setErrors(ArrayList<ErrorValues> errors) {
        this.errors = errors;
    }

    @Override
    public final void setStatus(ResponseStatus status) {
        this.status2 = status;
    }

    @Override
    public final ResponseStatus getStatus(){
        return status2;
    }
}
