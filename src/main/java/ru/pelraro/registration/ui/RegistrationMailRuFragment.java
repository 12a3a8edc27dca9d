/*
 * Extends the generic registration form with a mailbox domain spinner, a birth-date picker, gender
 * radio buttons and a password field. The parent class drives the flow and asks this class for
 * values through getDomain, getBirthday, getPassword and getSex. It also calls validateFields and
 * submitRegistration, which starts SignupTask with a RegistrationCmd built from getAccountData. A
 * confirmation screen is opened through startConfirmation with request code 1. onActivityResult
 * takes the confirmation action returned on cancel, so the next start reuses it.
 */
package ru.pelraro.registration.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ru.pelraro.R;
import ru.pelraro.registration.signup.RegistrationCmd;
import ru.pelraro.registration.validator.PasswordValidator;
import ru.pelraro.uikit.dialog.DatePickerDialogWrapper;
import ru.pelraro.uikit.dialog.OnDateSetListener;
import ru.pelraro.widget.DateEditor;
import ru.pelraro.widget.ErrorField;

public class RegistrationMailRuFragment extends RegistrationFragment
{
    private EditText passwordField;
    private Spinner domainSpinner;

    private TextWatcher passwordWatcher = new PasswordWatcher(this);

    private TextWatcher usernameWatcher = new UsernameWatcher(this);

    private View.OnFocusChangeListener passwordFocusListener = new PasswordFocusListener(this);

    OnDateSetListener datePickerListener = new BirthDateSetListener(this);

    /**
     * Created at construction time; onCreateView rolls it back one year, and the result is both
     * the initial birth date and the latest date the picker allows.
     */
    GregorianCalendar calendar = new GregorianCalendar();

    private TextView.OnEditorActionListener editorActionListener = new PasswordEditorActionListener(this);

    View.OnKeyListener emailKeyListener = new EmailKeyListener(this);

    // CHECKSTYLE:OFF
    DomainAdapter domainAdapter;
    DateEditor birthDate;
    RadioGroup genderGroup;

    ErrorField passwordRegView;

    // CHECKSTYLE:ON

    String confirmationAction;

    private CompoundButton.OnCheckedChangeListener passwordShowListener = new PasswordShowListener(this);

    private View.OnClickListener birthClickListener = new BirthClickListener(this);

    // Checks the matching gender button when the name is in the male or female name list
    static void selectGenderByName(RegistrationMailRuFragment fragment, String name) {
        // Names shorter than two characters are ignored. The male list is tried first, so a name
        // in both lists selects male, and a name in neither leaves the current choice as it is.
        if (name.length() >= 2) {
            String[] maleNames = fragment.getResources().getStringArray(R.array.male);
            String[] femaleNames = fragment.getResources().getStringArray(R.array.female);
            if (containsIgnoreCase(maleNames, name)) {
                ((RadioButton) fragment.genderGroup.findViewById(R.id.gender_male)).setChecked(true);
            } else if (containsIgnoreCase(femaleNames, name)) {
                ((RadioButton) fragment.genderGroup.findViewById(R.id.gender_female)).setChecked(true);
            }
        }
    }

    static void startConfirmation(RegistrationMailRuFragment fragment) {
        // setPackage limits the Intent to this app's own components, so another app cannot receive
        // the account data.
        Intent intent = new Intent(fragment.getString(R.string.action_confirm_registration));
        intent.setPackage(fragment.getActivity().getPackageName());
        intent.putExtra("confirmation_action", fragment.confirmationAction);
        intent.putExtra("accountAuthenticatorResponse",
                (Parcelable) fragment.getActivity().getIntent().getParcelableExtra("accountAuthenticatorResponse"));
        fragment.putAccountData(intent);
        // The callbacks are notified before launch, and request code 1 is the one onActivityResult
        // matches.
        fragment.getCallbacks().onSignUpClicked();
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Each new view resets the action to its initial value, dropping any action kept from an
        // earlier cancel.
        confirmationAction = "confirmation_code_action";

        domainSpinner = (Spinner) view.findViewById(R.id.domains);
        final Resources resources = getResources();
        final String[] domains = resources.getStringArray(R.array.domain_values);
        domainAdapter = new DomainAdapter(getActivity(), domains);
        domainAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        domainSpinner.setAdapter(domainAdapter);
        domainSpinner.setOnItemSelectedListener(new DomainSelectedListener(this));

        birthDate = (DateEditor) view.findViewById(R.id.birth);
        // roll changes only the YEAR field, so today's date becomes the same day one year earlier.
        calendar.roll(Calendar.YEAR, -1);
        if (birthDate != null) {
            birthDate.setOnClickListener(birthClickListener);
            birthDate.setDate(calendar);
        }

        CheckBox passwordShowBox = (CheckBox) view.findViewById(R.id.password_show);
        if (passwordShowBox != null) {
            passwordShowBox.setOnCheckedChangeListener(passwordShowListener);
        }

        passwordRegView = (ErrorField) view.findViewById(R.id.reg_password);
        passwordField = (EditText) view.findViewById(R.id.password);
        passwordField.setOnFocusChangeListener(passwordFocusListener);
        passwordField.addTextChangedListener(passwordWatcher);
        passwordField.setOnEditorActionListener(editorActionListener);

        PasswordValidator processor = new PasswordValidator(getActivity());
        // The validator receives the login as it is when the view is created and compares the
        // password against it.
        processor.setUsername(getLogin());
        ((CheckableView) passwordField)
                .setOnCheck(new EmailValidationCallback(this, processor));

        final View emailField = view.findViewById(R.id.email);
        emailField.setOnKeyListener(emailKeyListener);

        EditText login = (EditText) view.findViewById(R.id.username);
        login.addTextChangedListener(usernameWatcher);

        genderGroup = (RadioGroup) view.findViewById(R.id.gender_radio_group);
        return view;
    }

    @Override
    public final AccountData getAccountData() {
        return super.getAccountData();
    }

    @Override
    protected final void scrollToErrors() {
        super.scrollToErrors();
        // The parent's scroll runs first, then the password field's error mark is cleared.
        passwordRegView.setError(false);
    }

    protected final void showDatePicker(int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialogWrapper dialog = new DatePickerDialogWrapper(getActivity(),
                datePickerListener, year, monthOfYear, dayOfMonth);
        // The max date caps picks at the rolled-back calendar date, so a later birth date cannot
        // be chosen.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().getString(android.R.string.ok),
                dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getActivity().getString(android.R.string.cancel), dialog);
        dialog.show();
    }

    @Override
    protected final String getDomain() {
        String item = domainAdapter.getItem(domainSpinner.getSelectedItemPosition());
        // Entries carry a one-character prefix, as selectDomain's "@" + domain shows, so
        // "@pelraro.ru" yields "pelraro.ru".
        item = item.substring(1, item.length());
        return item;
    }

    @Override
    protected final void fillLoginFromEmail(String email) {
        super.fillLoginFromEmail(email);

        String domain = email.split("@")[1];
        selectDomain("@" + domain);
        if (passwordField != null) {
            // Once the login and domain are filled, focus moves to the password, the next field to
            // fill.
            passwordField.requestFocus();
        }
    }

    private void selectDomain(String domain) {
        // The loop does not stop at a match, so with duplicate entries the last matching index
        // wins; without a match the selection stays unchanged.
        for (int i = 0; i < domainAdapter.getCount(); i++) {
            String item = domainAdapter.getItem(i);
            if (domain.equals(item)) {
                domainSpinner.setSelection(i);
            }
        }
    }

    @Override
    protected final boolean validateFields() {
        // The parent's checks run first, and a password failure also reports a local error to the
        // callbacks.
        boolean verified = super.validateFields();
        if (((CheckableView) passwordField).isChecked()) {
            passwordRegView.setError(false);
        } else {
            getCallbacks().onPasswordLocalError();
            verified = false;
            passwordRegView.setError(true);
        }
        return verified;
    }

    @Override
    protected final Calendar getBirthday() {
        return birthDate.getCalendar();
    }

    @Override
    protected final String getPassword() {
        return passwordField.getText().toString();
    }

    @Override
    protected final AccountData.Sex getSex() {
        // Any checked id other than the male button, including -1 when nothing is checked, gives
        // WOMAN.
        return genderGroup.getCheckedRadioButtonId() == R.id.gender_male ? AccountData.Sex.MAN
                : AccountData.Sex.WOMAN;
    }

    private static boolean containsIgnoreCase(String[] array, String target) {
        // Both sides are lowercased in the default locale before comparison, so "ANNA" matches
        // "anna"; a null target throws here.
        String cmp = target.toLowerCase();
        for (String item : array) {
            item = item.toLowerCase();
            if (item.equals(cmp)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final void onPasswordError(ErrorValues value) {
        // The message is built from the password field's hint text and the server values, then
        // added to the shared error list.
        showError(buildErrorMessage(passwordRegView.getHintText(), value));
        getCallbacks().onPasswordServerError();
        passwordRegView.setError(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a cancelled result that carries data changes state; every other result code is
        // ignored here.
        if (requestCode == 1) {
            switch (resultCode) {
                // On RESULT_CANCELED a returned action is kept so the next confirmation starts
                // with it.
                case Activity.RESULT_CANCELED:
                    if (data != null) {
                        confirmationAction = data.getStringExtra("confirmation_action");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected final void submitRegistration() {
        // The progress indicator is shown before the command is built and SignupTask is started.
        showEmailCheckProgress();
        AccountData accountData = getAccountData();
        RegistrationCmd request = new RegistrationCmd(accountData, getActivity());
        SignupTask task = new SignupTask(this, request,
                request);
        task.execute();
    }
}
