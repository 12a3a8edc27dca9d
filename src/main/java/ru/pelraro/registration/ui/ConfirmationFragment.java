/*
 * Keeps the screen's step in codeSent and routes every action by it. initViews must run on the
 * subclass's inflated layout before other methods touch the views, and it rereads codeSent so that
 * a rebuilt view opens on the right step. Each next tap clears errors and validates only the
 * current step's field; when that field is valid it shows the progress dialog and starts the
 * matching handler. proceedToNextStep, onError and showCaptcha are the entry points that move the
 * screen on afterwards, and the activity must implement ConfirmationListener.
 */
package ru.pelraro.registration.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.registration.signup.RegistrationCmd;
import ru.pelraro.registration.signup.SignUpWithCookieRequest;
import ru.pelraro.registration.validator.PhoneCodeValidator;
import ru.pelraro.registration.validator.PhoneNumberValidator;
import ru.pelraro.registration.validator.UserDataValidator;
import ru.pelraro.registration.validator.ValidationResult;
import ru.pelraro.resources.Ids;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.widget.ErrorField;
import ru.pelraro.widget.PhoneEditor;

/**
 * Confirmation by phone: the phone number first, to which the sign-up sends a code
 * (RegistrationCmd, StatusResponseHandler), then that code, which signs the new account in
 * (SignUpWithCookieRequest, LoginResponseHandler). Fields the form must change send the user back
 * to it; the captcha question is the other way to confirm.
 */
public abstract class ConfirmationFragment extends RegistrationBaseFragment implements PhoneChangeListener,
        View.OnClickListener {
    PhoneEditor phoneView;
    ErrorField errorField;
    EditText inputView;
    ErrorField codeField;
    Button nextButton;
    /**
     * Once true it stays true for this fragment. It chooses which field next validates and stops
     * phone edits from toggling the button.
     */
    private boolean codeSent;

    /**
     * Logs a fixed analytics event and carries no details of the failure.
     */
    static void reportFailure() {
        FlurryAgent.logEvent("Registration_Action_ConfirmationFailed");
    }

    /**
     * Sets up the views the subclass's layout holds.
     */
    final void initViews(View view) {
        errorField = (ErrorField) view.findViewById(Ids.reg_phone);
        phoneView = (PhoneEditor) view.findViewById(Ids.phone);
        codeField = (ErrorField) view.findViewById(Ids.reg_code);
        inputView = (EditText) view.findViewById(Ids.code);
        nextButton = (Button) view.findViewById(Ids.confirm_next);
        phoneView.setPhoneChanged(this);
        phoneView.addTextChangedListener(new ClearErrorsWatcher(this));
        inputView.addTextChangedListener(new ClearErrorsWatcher(this));
        phoneView.setOnEditorActionListener(new EditorActionHandler(this));
        inputView.setOnEditorActionListener(new EditorActionHandler(this));
        nextButton.setOnClickListener(this);
        view.findViewById(Ids.confirmation_switch_to_question).setOnClickListener(this);
        ((View) codeField).setVisibility(codeSent ? View.VISIBLE : View.GONE);
        // After the code field's visibility is set from codeSent, the button follows it too.
        // Before the code is sent, onPhoneChanged enables the button only once the phone is
        // complete.
        nextButton.setEnabled(codeSent);
    }

    @Override
    public final void onClick(View view) {
        // Only the switch is checked by id; any other registered click, which is the next button,
        // runs processInput.
        if (view.getId() == Ids.confirmation_switch_to_question) {
            showCaptcha();
        } else {
            processInput();
        }
    }

    @Override
    public final void onPhoneChanged(boolean complete) {
        if (!codeSent) {
            nextButton.setEnabled(complete);
        }
    }

    /**
     * Sends the phone number, or, once the code was sent, the code.
     */
    final void processInput() {
        // Old errors go first, so only this attempt's messages show.
        clearErrors();
        if (!codeSent) {
            if (check(new PhoneNumberValidator(getActivity()), phoneView, errorField)) {
                // The phone goes into the account data before the command is created from that
                // data.
                getAccountData().setPhone(phoneView.getText().toString());
                showRegDialog();
                RegistrationCmd command = new RegistrationCmd(getAccountData(), getActivity());
                new StatusResponseHandler(this, command, command).execute();
            }
        } else if (check(new PhoneCodeValidator(getActivity()), inputView, codeField)) {
            showRegDialog();
            // The typed code goes straight into the request; the account data does not keep it.
            SignUpWithCookieRequest request = new SignUpWithCookieRequest(getActivity(), getAccountData(),
                    inputView.getText().toString());
            new LoginResponseHandler(this, request, request).execute();
        }
    }

    /**
     * Validates the field's text and marks its error frame. On failure it shows the message and
     * scrolls to it, and it returns true only when the text is valid.
     */
    private boolean check(UserDataValidator<String> validator, EditText field, ErrorField layout) {
        ValidationResult result = validator.validate(field.getText().toString());
        // Called with false too, so a field that now passes loses an earlier error mark.
        layout.setError(result.hasError());
        if (result.hasError()) {
            showError(result.getMessage(getActivity()));
            scrollToErrors();
        }
        return !result.hasError();
    }

    /**
     * The code was sent: the code field is next.
     */
    final void proceedToNextStep() {
        codeSent = true;
        // Locking the phone keeps the shown number the one the code was sent to.
        phoneView.setEnabled(false);
        ((View) codeField).setVisibility(View.VISIBLE);
        nextButton.setEnabled(true);
        inputView.requestFocus();
        // Posting defers the keyboard until the view has handled the focus request.
        inputView.post(new ShowKeyboardTask(this));
    }

    final String getPassword() {
        return getAccountData().getPassword();
    }

    /**
     * Errors of the form's fields go back to the form; the others (the phone, the code) show here.
     */
    final void onError(List<ErrorValues> errors) {
        // A null or empty list gives no details, so one generic server message is shown.
        if (errors == null || errors.isEmpty()) {
            showError(getString(ResourceIds.reg_err_network_server_error));
            scrollToErrors();
            return;
        }
        // A single form-field error is enough to hand back a copy of the whole list and end this
        // screen.
        for (ErrorValues error : errors) {
            if (RegistrationFragment.isFieldError(error)) {
                finishWithErrors(new ArrayList<ErrorValues>(errors));
                return;
            }
        }
        for (ErrorValues error : errors) {
            // A message key starting with phones marks the phone field; any other key, such as a
            // code error, marks the code field.
            ErrorField field = error.getMessage().startsWith("phones") ? errorField : codeField;
            field.setError(true);
            StringBuilder message = new StringBuilder(getString(error.getStatus().getResId()));
            // INVALID messages name the field: the status text, then the field's hint, then the
            // closing text.
            if (error.getStatus() == ErrorStatus.INVALID) {
                message.append(' ').append(field.getHintText()).append(' ')
                        .append(getString(ErrorStatus.INVALID_END.getResId()));
            }
            showError(message.toString());
        }
        scrollToErrors();
    }

    /**
     * The server wants a captcha: the question screen takes over.
     */
    final void showCaptcha() {
        ((ConfirmationListener) getActivity()).onConfirm();
    }
}
