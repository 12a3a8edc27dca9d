/*
 * Handles the sign-up reply for the mailbox form: after hiding the progress it picks one of three
 * outcomes from the RegistrationCmd.
 */
package ru.pelraro.registration.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import ru.pelraro.auth.request.Request;
import ru.pelraro.registration.request.ResponseHandler;
import ru.pelraro.registration.signup.RegistrationCmd;
import ru.pelraro.resources.ResourceIds;

/**
 * The form's sign-up: once the server took the form (its first step passed) the confirmation
 * screen follows; the fields it refused are shown on the form as a returning confirmation shows
 * them.
 */
final class SignupTask extends ResponseHandler {
    final RegistrationMailRuFragment fragment;
    final RegistrationCmd result;

    SignupTask(RegistrationMailRuFragment fragment, Request request, RegistrationCmd result) {
        super(request);
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    protected final void onResponse() {
        // A detached fragment has no activity or views, so the reply is dropped, progress
        // included.
        if (!fragment.isAdded()) {
            return;
        }
        // The progress is hidden before any branch, so no outcome leaves it running.
        fragment.hideEmailCheckProgress();
        // Step 1 means the first step passed and the confirmation screen follows.
        if (result.getStep() == 1) {
            RegistrationMailRuFragment.startConfirmation(fragment);
        } else if (result.getErrors() != null) {
            // Builds the Intent a confirmation returning with errors would carry and feeds it to
            // the fragment's own onActivityResult with request code 1 and RESULT_CANCELED, so
            // refused fields are shown by one code path.
            Intent data = new Intent();
            data.putExtra("confirmation_action", fragment.confirmationAction);
            data.putExtra("errors_list", result.getErrors());
            data.putExtra("account_data", fragment.getAccountData());
            fragment.onActivityResult(1, Activity.RESULT_CANCELED, data);
        } else {
            // Neither a next step nor errors: the fallback is a short toast reporting no
            // connection.
            Toast.makeText(fragment.getActivity(), ResourceIds.network_error_no_connection, Toast.LENGTH_SHORT).show();
        }
    }
}
