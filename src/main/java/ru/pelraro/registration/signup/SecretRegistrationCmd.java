/*
 * Chain that starts with a SecurityQuestionCmd when account data is given. It hands each finished
 * command to a SignUpResponseHandler through visit. state starts at 0, prepareAuthorization sets
 * it to 1, and getState exposes it. token and errors are package-private fields read through
 * getToken and getErrors.
 */
package ru.pelraro.registration.signup;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

import ru.pelraro.auth.request.HttpRequestCommand;
import ru.pelraro.auth.request.RequestChain;
import ru.pelraro.deviceinfo.RegDeviceInfo;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorValues;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

/**
 * Registration request chain started with {@link SecurityQuestionCmd}.
 */
@LogConfig(logLevel = Level.V, logTag = "SecretRegistrationCmd")
public class SecretRegistrationCmd extends RequestChain {
    private static final Log log = Log.getLog(SecretRegistrationCmd.class);
    Context context;
    String token;
    List<ErrorValues> errors;
    private final SignUpResponseHandler listener2;
    int state = 0;

    public SecretRegistrationCmd(AccountData accountData, Context context) {

        this.context = context;
        listener2 = new SignUpResponseHandler(this, (byte) 0);
        // With null account data nothing is queued and state stays 0.
        if (accountData != null) {
            SecurityQuestionCmd cmd;
            Bundle devInfo = new Bundle();
            devInfo.putSerializable("deviceInfo", new RegDeviceInfo(this.context));
            cmd = new SecurityQuestionCmd(context,accountData, devInfo);
            state = 0;
            enqueue(cmd);
        }
    }

    @Override
    public final void handleResult(HttpRequestCommand command) {
        // The queued SecurityQuestionCmd implements SecurityQuestionVisitable, so the cast holds
        // for it.
        SecurityQuestionVisitable securityQuestion = (SecurityQuestionVisitable)command;

        securityQuestion.visit(listener2);
    }

    public final List<ErrorValues> getErrors() {
        return errors;
    }

    public final String getToken() { return token;}

    /**
     * The answer to the question goes next: from now on a result is the authorize step's.
     */
    final void prepareAuthorization() {
        state = 1;
    }

    public final int getState() {
        return state;
    }
}
