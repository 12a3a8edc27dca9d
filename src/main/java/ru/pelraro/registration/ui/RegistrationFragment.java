/*
 * Base fragment for a registration screen with first name, last name and e-mail fields, an
 * agreement checkbox and a next button; subclasses provide the submit and the domain. Field
 * validity comes from CheckableView checks set up with validator callbacks, and validateFields
 * combines them with the emailTaken flag that showEmailTakenError sets. checkEmailAvailability
 * rebuilds AccountData and runs RegistrationCmd or LoginCheckCmd through task classes that receive
 * this fragment, alongside static helpers and progress show/hide methods. Results of an activity
 * started with request code 1 arrive in onActivityResult, which restores AccountData and maps
 * server error keys onto fields and RegistrationEvents callbacks.
 */
package ru.pelraro.registration.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.pelraro.R;
import ru.pelraro.auth.util.NetworkUtils;
import ru.pelraro.registration.signup.LoginCheckCmd;
import ru.pelraro.registration.signup.RegistrationCmd;
import ru.pelraro.registration.validator.EmailValidator;
import ru.pelraro.registration.validator.NameValidator;
import ru.pelraro.registration.validator.SurnameValidator;
import ru.pelraro.uikit.dialog.ProgressDialogWrapper;
import ru.pelraro.uikit.view.PictureBackgroundDrawable;
import ru.pelraro.util.log.Log;
import ru.pelraro.widget.ErrorField;
import ru.pelraro.widget.ErrorList;

public abstract class RegistrationFragment extends Fragment {

    private static final Log LOG = Log.getLog(RegistrationFragment.class);



    /**
     * Set by showEmailTakenError; while true, validateFields fails even if the e-mail check
     * passes.
     */
    private boolean emailTaken = false;
    AutoCompleteTextView emailField;
    private EditText usernameField;
    private CheckBox agreementBox;
    private EditText lastNameField;
    ErrorField emailLayout;
    private CheckableView emailCheck;
    private RegistrationEvents callbacks;
    /**
     * Cached AccountData: refreshed by getAccountData, replaced by checkEmailAvailability and by a
     * returned activity result.
     */
    private AccountData accountData;
    private ScrollView scrollView;
    private TextWatcher emailTextWatcher = new EmailTextWatcher(this);
    /**
     * One watcher shared by both name fields.
     */
    private TextWatcher textWatcher = new NameTextWatcher(this);
    private View.OnClickListener nextClickListener = new NextButtonClickListener(this);
    private CompoundButton.OnCheckedChangeListener agreementListener = new AgreementCheckListener(this);
    private View.OnFocusChangeListener emailFocusListener = new EmailFocusListener(this);
    /**
     * Created on the first showEmailCheckProgress and reused.
     */
    private ProgressDialogWrapper progressDialog;
    private CheckableView usernameCheck;
    private ErrorField usernameLayout;
    private CheckableView lastNameCheck;
    private ErrorField lastNameLayout;
    Button nextButton;
    /**
     * The error list that every show and clear method here writes to.
     */
    private ErrorList mErrorsView;

    // Shows the "e-mail already exists" error for every e-mail error in the list.
    static void showEmailExistsErrors(RegistrationFragment fragment, List<ErrorValues> errors) {
        for (ErrorValues error : errors) {
            // Only the server's "login" field counts. Each match adds one more "exists" line and
            // sets the taken flag.
            if (error.getMessage().equals("login")) {
                fragment.showEmailTakenError(fragment.getString(R.string.reg_err_email_exist));
            }
        }
    }

    // Clears the e-mail field and offers the given suggestions instead.
    static void resetEmailSuggestions(RegistrationFragment fragment, List<String> suggestions) {
        ArrayAdapter<String> adapter = fragment.createSuggestionAdapter(suggestions);
        // The text is cleared before the new adapter is set.
        fragment.emailField.setText("");
        fragment.emailField.setAdapter(adapter);
        fragment.emailField.setOnItemClickListener(new DefaultItemClickListener(fragment));
        // getHandler returns null when the view is not attached to a window, so this must run
        // while the field is shown.
        fragment.emailField.getHandler().post(new EmailSuggestionsRunnable(fragment));
    }

    /**
     * Submits only after three gates in order: agreement checked, all fields valid, network
     * present; each failing gate gives its own feedback.
     */
    protected final void showRegDialog() {
        if(agreementBox.isChecked()) {
            if (validateFields()) {
                clearErrors();
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    submitRegistration();
                } else {
                    // Offline here gives only a short toast, not an error-list entry.
                    Toast.makeText(getActivity(), R.string.network_error_no_connection, Toast.LENGTH_SHORT
                    ).show();
                }
            } else {
                scrollToErrors();
            }
        } else {
            // Without agreement it scrolls the form down, adding no message.
            scrollView.scrollTo(0, scrollView.getBottom());
        }
    }

    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The host activity must implement RegistrationEvents, or attaching throws
        // ClassCastException.
        callbacks = (RegistrationEvents) activity;
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // callbacks is null after detach, so validateFields and onActivityResult need an attached
        // fragment.
        callbacks = null;
    }

    /**
     * Nothing else in this class resets the flag, so validation keeps failing until this is
     * called.
     */
    protected final void clearEmailTaken() {
        emailTaken = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        View view = inflater.inflate(R.layout.reg_create_account, null);
        ImageView pictureView = (ImageView) view.findViewById(R.id.picture_background);
        pictureView.setImageDrawable(PictureBackgroundDrawable.createPictureBackground(getActivity()));

        // Each input view is used both as a text field and as a checkable view.
        usernameLayout = (ErrorField) view.findViewById(R.id.reg_username);
        usernameField = (EditText) view.findViewById(R.id.username);
        usernameCheck = (CheckableView) view.findViewById(R.id.username);
        lastNameLayout = (ErrorField) view.findViewById(R.id.reg_last_name);
        lastNameField = (EditText) view.findViewById(R.id.last_name);
        lastNameCheck = (CheckableView) view.findViewById(R.id.last_name);
        emailField = (AutoCompleteTextView) view.findViewById(R.id.email);
        // The e-mail view is also its own ErrorField, while each name field has a separate layout
        // wrapper.
        emailLayout = (ErrorField) view.findViewById(R.id.email);
        emailCheck = ((CheckableView) view.findViewById(R.id.email));
        mErrorsView = (ErrorList) view.findViewById(R.id.reg_erros);

        scrollView = (ScrollView) view.findViewById(R.id.scrollView);

        agreementBox = (CheckBox) view.findViewById(R.id.agreement_checkbox);
        TextView tv = (TextView) view.findViewById(R.id.agreement_text);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The agreement text is HTML from a string resource, and LinkMovementMethod makes its
        // links clickable.
        tv.setText(Html.fromHtml(getResources().getString(R.string.signup_lisence_agreement_link)));
        nextButton = (Button) view.findViewById(R.id.next);
        usernameField.addTextChangedListener(textWatcher);
        // Each field's check gets its own validator, all wrapped in EmailValidationCallback.
        usernameCheck.setOnCheck(new EmailValidationCallback(this, new NameValidator(getActivity())));
        lastNameField.addTextChangedListener(textWatcher);
        lastNameCheck.setOnCheck(new EmailValidationCallback(this, new SurnameValidator(getActivity())));

        emailField.addTextChangedListener(emailTextWatcher);
        emailField.setOnFocusChangeListener(emailFocusListener);
        emailCheck.setOnCheck(new EmailValidationCallback(this, new EmailValidator(getActivity())));
        agreementBox.setOnCheckedChangeListener(agreementListener);
        nextButton.setOnClickListener(nextClickListener);
        // Focus listeners are per field because each is bound to that field's ErrorField.
        View.OnFocusChangeListener usernameFocusListener = new InputFocusListener(this, usernameLayout);
        View.OnFocusChangeListener lastNameFocusListener = new InputFocusListener(this, lastNameLayout);
        usernameField.setOnFocusChangeListener(usernameFocusListener);
        lastNameField.setOnFocusChangeListener(lastNameFocusListener);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; RESULT_OK passes the data on to the host activity's
        // result and finishes it.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            } else
                if (resultCode == Activity.RESULT_CANCELED && data != null) {
                    // The returned object becomes the cache, so later getAccountData calls
                    // overwrite it with the current field values.
                    accountData = (AccountData) data.getSerializableExtra("account_data");
                    ArrayList<ErrorValues> errorList = (ArrayList<ErrorValues>) data.getSerializableExtra("errors_list");
                    if (errorList != null) {
                        // General messages and field marks are reset before the returned errors
                        // are applied.
                        clearErrors();
                        clearFieldErrors();
                        for (int i = 0; i < errorList.size(); i++) {
                            ErrorValues error = errorList.get(i);
                            // Too many accounts is recognized only when status REACHED_ACCOUNTS
                            // comes with the auth_token key; it adds a general message and marks
                            // no field.
                            if (error.getStatus().equals(ErrorStatus.REACHED_ACCOUNTS) && error.getMessage().equals("auth_token")) {
                                showError(getString(R.string.reg_err_to_many_accounts));
                            } else {
                                // The key picks the marked layout and the RegistrationEvents
                                // callback; domain errors mark the e-mail field without a message,
                                // password errors go to onPasswordError, and unknown keys are
                                // ignored.
                                if (error.getMessage().equals("login") || error.getMessage().equals("email")) {
                                    showError(buildErrorMessage("e-mail", error));
                                    callbacks.onEmailServerError();
                                    emailLayout.setError(true);
                                } else if (error.getMessage().equals("domain")) {
                                    callbacks.onDomainServerError();
                                    emailLayout.setError(true);
                                } else if (error.getMessage().equals("name.first")) {
                                    showError(buildErrorMessage(usernameLayout.getHintText(), error));
                                    callbacks.onFirstNameServerError();
                                    usernameLayout.setError(true);
                                } else if (error.getMessage().equals("name.last")) {
                                    showError(buildErrorMessage(lastNameLayout.getHintText(), error));
                                    callbacks.onLastNameServerError();
                                    lastNameLayout.setError(true);
                                } else if (error.getMessage().equals("password")) {
                                    onPasswordError(error);
                                }
                            }
                        }

                        // Scrolls for any non-empty list, even when no message was added.
                        if (!errorList.isEmpty()) {
                            scrollToErrors();
                        }
                    }
                }
        }
    }

    /**
     * True for the six keys that onActivityResult maps to fields or to onPasswordError; the
     * auth_token key is not among them.
     */
    public static boolean isFieldError(ErrorValues error) {
        return error.getMessage().equals("login") || error.getMessage().equals("email") || error.getMessage().equals("domain") ||
                error.getMessage().equals("name.first") || error.getMessage().equals("name.last") || error.getMessage().equals("password");
    }

    /**
     * Hook for subclasses with a password field; the base does nothing.
     */
    protected void onPasswordError(ErrorValues error) {
    }

    protected void clearErrors() {
        mErrorsView.clearErrors();
    }

    /**
     * Clears only the three field marks; emailTaken and the error list stay as they are.
     */
    protected void clearFieldErrors() {
        usernameLayout.setError(false);
        lastNameLayout.setError(false);
        emailLayout.setError(false);
    }

    /**
     * E.g. status INVALID for field "e-mail" gives INVALID's text, " e-mail ", then INVALID_END's
     * text; any other status gives only its own text and ignores fieldName.
     */
    protected final String buildErrorMessage(String fieldName, ErrorValues error) {
        StringBuffer errorMessage = new StringBuffer();
        errorMessage.append(getString(error.getStatus().getResId()));
        if (error.getStatus() == ErrorStatus.INVALID) {
            errorMessage.append(" ");
            errorMessage.append(fieldName);
            errorMessage.append(" ").append(getString(ErrorStatus.INVALID_END.getResId()));
        }
        return errorMessage.toString();
    }

    protected abstract void submitRegistration();

    /**
     * Checks every field without stopping at the first failure, so each failing field gets its
     * mark and its own local-error callback.
     */
    protected boolean validateFields() {
        clearErrors();
        clearFieldErrors();

        boolean result = true;
        if (usernameCheck.isChecked()) {
            usernameLayout.setError(false);
        } else {
            callbacks.onFirstNameLocalError();
            usernameLayout.setError(true);
            result = false;
        }
        if (lastNameCheck.isChecked()) {
            lastNameLayout.setError(false);
        } else {
            callbacks.onLastNameLocalError();
            lastNameLayout.setError(true);
            result = false;
        }
        if (emailCheck.isChecked()) {
            emailLayout.setError(false);
        } else {
            callbacks.onEmailLocalError();
            emailLayout.setError(true);
            result = false;
        }
        // A taken e-mail fails even when its format check passes; if both fail, onEmailLocalError
        // fires twice and the "already exists" line is added on every call.
        if (this.emailTaken) {
            callbacks.onEmailLocalError();
            emailLayout.setError(true);
            mErrorsView.addError(getString(R.string.reg_err_email_already_exists));
            result = false;
        }
        return result;
    }

    /**
     * Null while the fragment is detached.
     */
    protected final RegistrationEvents getCallbacks() {
        return callbacks;
    }

    protected final void showError(String error) {
        mErrorsView.addError(error);
    }

    protected void scrollToErrors() {
        mErrorsView.showErrors();
        // An empty Rect asks the ScrollView to bring the top-left of the error list on screen; the
        // cast needs the ErrorList instance to be a View.
        scrollView.requestChildRectangleOnScreen((View) mErrorsView, new Rect(), false);
    }

    protected abstract String getDomain();

    /**
     * Reads every field anew on each call: the first call creates the object, later calls refresh
     * the same object through setAll. Birthday, sex and password stay null unless a subclass
     * overrides their getters.
     */
    public AccountData getAccountData() {
        if (accountData == null) {
            accountData = new AccountData(getFirstName(),
                    getLastName(), getBirthday(), getSex(),
                    getLogin(), getDomain(), getPassword());
        } else {
            accountData.setAll(getFirstName(),
                    getLastName(), getBirthday(), getSex(),
                    getLogin(), getDomain(), getPassword());
        }
        return accountData;
    }

    protected final void putAccountData(Intent intent) {
        intent.putExtra("account_data", getAccountData());
    }

    private String getFirstName() {
        return usernameField.getText().toString();
    }

    /**
     * Unlike showError, also shows the list, sets the taken flag that fails validateFields, and
     * marks the e-mail field.
     */
    protected final void showEmailTakenError(String error) {
        mErrorsView.addError(error);
        emailTaken = true;
        mErrorsView.showErrors();
        emailLayout.setError(true);
    }

    /**
     * Does nothing unless the e-mail field has focus. E.g. five suggestions show the first three
     * plus a show-more entry, while the click listener gets all five.
     */
    protected final void showEmailSuggestions(List<String> emailSuggestions) {
        if (emailField.isFocused()) {
            if (emailSuggestions.size() > 3) {
                List<String> suggestions = new ArrayList<String>(emailSuggestions.subList(0, 3));
                suggestions.add(getActivity().getString(R.string.show_more));
                emailField.setOnItemClickListener(new DropdownItemClickListener(this, emailSuggestions));
                emailSuggestions = suggestions;
            } else {
                emailField.setOnItemClickListener(new DefaultItemClickListener(this));
            }
            ArrayAdapter<String> adapter = createSuggestionAdapter(emailSuggestions);
            emailField.setAdapter(adapter);
            emailField.showDropDown();
        }
    }

    /**
     * Keeps only the part before the first "@" and puts the cursor after it; e.g. "user@host"
     * becomes "user" with the cursor at 4.
     */
    protected void fillLoginFromEmail(String email) {
        String[] loginHostPair = email.split("@");
        emailField.setText(loginHostPair[0]);
        emailField.setSelection(loginHostPair[0].length());
    }

    /**
     * Uses the platform's dropdown item layout with text1 as the text view.
     */
    private ArrayAdapter<String> createSuggestionAdapter(List<String> emailSuggestions) {
        return new ArrayAdapter<String>(
                getActivity(), android.R.layout.simple_spinner_dropdown_item,
                android.R.id.text1, emailSuggestions
        );
    }

    protected AccountData.Sex getSex() {
        return null;
    }

    protected String getPassword() {
        return null;
    }

    private String getLastName() {
        return lastNameField.getText().toString();
    }

    protected Calendar getBirthday() {
        return null;
    }

    /**
     * With a passing e-mail check and a non-empty login it runs the registration request;
     * otherwise it runs the login check. Either request needs both names filled, and errors are
     * cleared first.
     */
    protected final void checkEmailAvailability() {
        if (emailCheck.isChecked() && !getLogin().equals("")) {
            clearErrors();
            if (emailCheck.isChecked() && !usernameField.getText().toString().equals("") && !lastNameField.getText().toString().equals("")) {
                accountData = new AccountData(getFirstName(),
                        getLastName(), getBirthday(), getSex(),
                        getLogin(), getDomain(), getPassword());
                // getAccountData then refreshes the just-created object from the same fields.
                RegistrationCmd cmd = new RegistrationCmd(getAccountData(), getActivity());
                // The command is passed both as the Request to run and as its typed self.
                RegistrationTask regTask = new RegistrationTask(this, cmd, cmd);
                regTask.execute();
            }
        } else {
            clearErrors();
            String name = usernameField.getText().toString();
            String surname = lastNameField.getText().toString();
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(surname)) {
                accountData = new AccountData(getFirstName(),
                        getLastName(), getBirthday(), getSex(),
                        getLogin(), getDomain(), getPassword());
                LoginCheckCmd loginCmd = new LoginCheckCmd(getAccountData(), getActivity());
                // The command is passed both as the Request to run and as its typed self.
                LoginCheckTask emailCheckTask = new LoginCheckTask(this, loginCmd, loginCmd);
                emailCheckTask.execute();
            }
        }
    }

    protected final String getLogin() {
        // Lowercased with the default locale, so "User" becomes "user".
        return emailField.getText().toString().toLowerCase();
    }

    protected final void showEmailCheckProgress() {
        // One dialog is reused, and its message and cancelable flag are set again on every show.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogWrapper(getActivity());
        }
        progressDialog.setMessage(getResources().getString(R.string.check_email_available));
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected final void hideEmailCheckProgress() {
        // Does nothing if the dialog was never created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
