/*
 * Receives each command of RegistrationCmd and updates that chain. After a successful phone step
 * it sets step to 1 and queues the token step; after a failed one it copies the errors. The
 * chain's status always follows the command just reported.
 */
package ru.pelraro.registration.signup;

import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.util.log.Log;

class RegistrationCmdListener implements  RegistrationResponseListener {
    final RegistrationCmd owner;
    private final Log log = Log.getLog(RegistrationCmdListener.class);

    private RegistrationCmdListener(RegistrationCmd registrationCmd) {
        owner = registrationCmd;
    }

    RegistrationCmdListener(RegistrationCmd registrationCmd, byte b) {
        this(registrationCmd);
    }

    @Override
    public final void onConfirmResult(PhoneCodeCmd cmd) {
        if (cmd.getStatus() == ResponseStatus.OK) {
            owner.step = 1;

            SendTokenCmd cmd2 = owner.createTokenCmd(cmd.getAccountData(), owner.context);
            owner.enqueue(cmd2);
        } else
            owner.errors = cmd.getErrors();
        owner.setStatus(cmd.getStatus());
    }

    @Override
    public final void onErrorResult(SendTokenCmd cmd) {
        // Runs for every SendTokenCmd result, success or failure, so the chain ends with that
        // command's status and errors.
        owner.setStatus(cmd.getStatus());
        owner.setErrors(cmd.getErrors());
    }
}
