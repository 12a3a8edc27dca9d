/*
 * Collects a first name, last name and captcha answer to finish a registration, taking session and
 * captcha data from the "DoregistrationParam" extra in onCreate. Each field gets its own validator
 * through DoregistrationCheckCallback, and validateAndRegister reads the fields' checked state
 * before it starts DoRegistrationTask with the session and captcha ids. The activity is itself
 * handed to DoRegistrationTask and CaptchaLoadTask. onRegisterResult turns a returned status into
 * a message and reloads the captcha, finishWithResult returns RESULT_OK, and setCaptchaToken keeps
 * captchaId in step with the image shown. Captcha loads go through loadCaptcha, and onDestroy
 * cancels the latest one.
 */
package ru.pelraro.registration.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ru.pelraro.R;
import ru.pelraro.auth.BaseActionBarActivity;
import ru.pelraro.auth.DoregistrationParameter;
import ru.pelraro.auth.request.RegistrationRequest;
import ru.pelraro.auth.request.Request;
import ru.pelraro.registration.signup.DoRegistrationTask;
import ru.pelraro.registration.validator.CaptchaValidator;
import ru.pelraro.registration.validator.NameValidator;
import ru.pelraro.registration.validator.SurnameValidator;
import ru.pelraro.uikit.view.PictureBackgroundDrawable;
import ru.pelraro.widget.ErrorList;
import ru.pelraro.widget.RegCheckAutoCompleteTextView;
import ru.pelraro.widget.RegCheckEditText;
import ru.pelraro.widget.RegView;

public class DoregistrationActivity extends BaseActionBarActivity implements RegistrationCallbacks
{
    private RegCheckAutoCompleteTextView firstName;
    private RegCheckAutoCompleteTextView lastName;
    private RegCheckEditText captchaCode;
    Button doneButton;
    private RegView captchaLayout;
    private RegView firstNameView;
    private RegView lastNameView;

    /**
     * Filled from the parameter's login field in onCreate and sent with every registration
     * attempt.
     */
    private String sessionId;
    /**
     * Id of the captcha image on screen; set from the parameter's token or by setCaptchaToken, and
     * passed with the typed answer to DoRegistrationTask.
     */
    private String captchaId;
    private boolean captchaEnabled;
    /**
     * Only the most recently started load is referenced, so it is the only one onDestroy can
     * cancel.
     */
    private CaptchaLoadTask captchaLoadTask;

    /**
     * Shown and scrolled to by scrollToErrors, and emptied by resetErrors.
     */
    private ErrorList regErrors;

    /**
     * One watcher instance is shared by all three input fields.
     */
    private TextWatcher textWatcher = new FieldTextWatcher(this);

    private TextView.OnEditorActionListener editorActionListener = new DoneEditorActionListener(this);
    private CompoundButton.OnCheckedChangeListener agreementCheckedListener = new AgreementCheckedListener(this);
    private View.OnClickListener captchaReloadListener = new CaptchaReloadListener(this);
    private View.OnClickListener doneClickListener = new DoneClickListener(this);
    private View.OnClickListener captchaRefreshListener = new CaptchaReloadListener(this);
    private boolean oauth;
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doregistration);

        setupToolbar();

        ImageView pictureView = (ImageView) findViewById(R.id.picture_background);
        pictureView.setImageDrawable(PictureBackgroundDrawable.createPictureBackground(this));

        firstNameView = (RegView) findViewById(R.id.first_name_regview);
        firstName = (RegCheckAutoCompleteTextView) findViewById(R.id.first_name);
        firstName.addTextChangedListener(textWatcher);
        firstName.setOnCheck(new DoregistrationCheckCallback(this, new NameValidator(this)));

        lastNameView = (RegView) findViewById(R.id.last_name_regview);
        lastName = (RegCheckAutoCompleteTextView) findViewById(R.id.last_name);
        lastName.addTextChangedListener(textWatcher);
        lastName.setOnCheck(new DoregistrationCheckCallback(this, new SurnameValidator(this)));

        captchaLayout = (RegView) findViewById(R.id.captcha_code_layout);
        captchaCode = (RegCheckEditText) findViewById(R.id.captcha_code);
        captchaCode.addTextChangedListener(textWatcher);
        captchaCode.setOnCheck(new DoregistrationCheckCallback(this, new CaptchaValidator(this)));

        regErrors = (ErrorList) findViewById(R.id.reg_erros);

        doneButton = (Button) findViewById(R.id.done);

        CheckBox agreement = (CheckBox) findViewById(R.id.agreement_checkbox);
        agreement.setOnCheckedChangeListener(agreementCheckedListener);

        TextView textView = (TextView) findViewById(R.id.agreement_text);
        String agreementText = getResources().getString(
                R.string.authenticator_signup_finish_lisence_agreement_link);
        textView.setText(Html.fromHtml(agreementText));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        ImageButton refreshButton = (ImageButton) findViewById(R.id.captcha_refresh_button);
        refreshButton.setOnClickListener(captchaRefreshListener);

        doneButton.setOnClickListener(doneClickListener);

        // Without extras the activity cannot start; if the extras lack "DoregistrationParam",
        // param is null and the next line throws.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            throw new IllegalStateException("You must put extras for this Activity");
        }
        DoregistrationParameter param = extras
                .getParcelable("DoregistrationParam");
        sessionId = param.login;

        captchaEnabled = param.requiresCaptcha;
        // The captcha is always shown, whatever the parameter says
        captchaEnabled = true;
        int captchaVisibility;
        if (captchaEnabled) {
            captchaVisibility = View.VISIBLE;
        } else {
            captchaVisibility = View.GONE;
        }
        // Both listener fields hold CaptchaReloadListener instances; setting this one on the
        // refresh button replaces the one set earlier.
        if (captchaEnabled) {
            ((ImageButton) findViewById(R.id.captcha_refresh_button))
                    .setOnClickListener(captchaReloadListener);
            captchaCode.setOnEditorActionListener(editorActionListener);
            // setNextFocusForwardId exists from API 11, so older devices use the down-focus link
            // to let the keyboard's next action reach the captcha field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                lastName.setNextFocusForwardId(captchaCode.getId());
            } else {
                lastName.setNextFocusDownId(captchaCode.getId());
            }
            Bitmap image = param.captchaImage;
            captchaId = param.token;
            // If either the image or its token is missing, a new captcha is fetched, because an
            // answer is only useful together with the id of the image it was read from.
            if ((image == null) || (captchaId == null)) {
                loadCaptcha();
            } else {
                ((ImageView) findViewById(R.id.captcha_image)).setImageBitmap(image);
            }
        } else {
            lastName.setOnEditorActionListener(editorActionListener);
        }

        findViewById(R.id.captcha_image_layout).setVisibility(captchaVisibility);
        findViewById(R.id.captcha_code_layout).setVisibility(captchaVisibility);
        findViewById(R.id.captcha_divider).setVisibility(captchaVisibility);

        // The parameter's captchaAnswer prefills the first name and its sessionId prefills the
        // last name; a null value leaves that field empty.
        String captchaAnswer = param.captchaAnswer;
        if (captchaAnswer != null) {
            firstName.setText(captchaAnswer);
        }

        String text = param.sessionId;
        if (text != null) {
            lastName.setText(text);
        }

        scrollView = (ScrollView) findViewById(R.id.scrollView);
    }

    /**
     * Every field is checked without stopping at the first failure, so all bad fields are marked
     * at once. Example: empty first name, valid last name and captcha gives verified false, only
     * firstNameView is marked, and scrollToErrors runs instead of the task.
     */
    protected final void validateAndRegister() {
        resetErrors();
        boolean verified = true;
        if (firstName.isChecked()) {
            firstNameView.setError(false);
        } else {
            firstNameView.setError(true);
            verified = false;
        }
        if (lastName.isChecked()) {

            lastNameView.setError(false);
        } else {
            lastNameView.setError(true);
            verified = false;
        }
        // The captcha counts as failed only when captcha is enabled; otherwise its view is cleared
        // even if the field is empty.
        if (!captchaCode.isChecked() && captchaEnabled) {
            captchaLayout.setError(true);
            verified = false;
        } else {
            captchaLayout.setError(false);
        }

        if (verified) {
            String captcha = captchaCode.getText().toString();
            String first = firstName.getText().toString();
            String last = lastName.getText().toString();
            DoRegistrationTask task = new DoRegistrationTask(first, last, captcha, sessionId,
                    captchaId, this);
            task.execute();
        } else {
            scrollToErrors();
        }
    }

    private void scrollToErrors() {
        regErrors.showErrors();
        // An empty Rect sits at 0,0 in the child's coordinates, so the scroll view brings the top
        // of the error list into view.
        scrollView.requestChildRectangleOnScreen((View) regErrors, new Rect(), false);
    }

    /**
     * Whatever the status, the captcha answer is cleared and a new image is loaded, so the next
     * attempt is never sent with an old captcha id.
     */
    public final void onRegisterResult(RegistrationRequest result) {
        String errorMessage = null;
        if (captchaEnabled) {
            captchaCode.setText("");
            loadCaptcha();
        }
        if (result.getStatus() == Request.ResponseStatus.IO_ERROR) {
            errorMessage = getString(R.string.authenticator_network_error);
        } else if (result.getStatus() == Request.ResponseStatus.CAPTCHA_ERROR) {
            errorMessage = getString(R.string.authenticator_captcha_error);
            showError(errorMessage);
            scrollToErrors();
        } else if (result.getStatus() == Request.ResponseStatus.ERROR) {
            errorMessage = result.getErrorMessage(this);
        }

        // A status not matched above, or an ERROR whose message is null, falls back to the generic
        // error text, so the toast always has a message.
        if (errorMessage == null) {
            errorMessage = getString(R.string.authenticator_error);
        }
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hands the oauth flag back to the caller in the result Intent and closes the activity.
     */
    public final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("OAuth", oauth);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Called first by validateAndRegister so that marks from an earlier attempt do not remain.
     */
    protected final void resetErrors() {
        regErrors.clearErrors();
        firstNameView.setError(false);
        lastNameView.setError(false);
        captchaLayout.setError(false);
    }

    /**
     * The views are looked up on each call and handed to the task, which shows the image;
     * reassigning captchaLoadTask drops the reference to any earlier load.
     */
    final void loadCaptcha() {
        ImageView imageView = (ImageView) findViewById(R.id.captcha_image);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.captcha_progress);
        ImageButton refreshButton = (ImageButton) findViewById(R.id.captcha_refresh_button);
        captchaLoadTask = new CaptchaLoadTask(this, this, imageView, progressBar, refreshButton);
        captchaLoadTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is null when no captcha load was started, as when the parameter supplied both
        // image and token.
        if (captchaLoadTask != null) {
            captchaLoadTask.cancel();
        }
    }

    @Override
    public final void setCaptchaToken(String id) {
        // Keeps the id matched to the newest captcha image, since it is sent together with the
        // answer.
        captchaId = id;
    }

    @Override
    public final void showNetworkError() {
        Toast.makeText(this, getString(R.string.authenticator_network_error),
                Toast.LENGTH_LONG).show();
    }

    protected final void showError(String errorMessage) {
        regErrors.addError(errorMessage);
    }

}
