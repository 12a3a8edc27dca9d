/*
 * Shows the captcha confirmation step of registration and sends the final registration request.
 * onCreateView builds the form, attaches the listener objects created with the fields (submit,
 * refresh, set-phone, text watcher, editor action) and starts the first captcha load through
 * CaptchaLoadTask, which is given this fragment. setCaptchaToken, from RegistrationCallbacks,
 * stores the token that submitRegistration later sends with the typed code in the shared
 * AccountData. The command runs in ConfirmationQuestionTask, which calls back into handleErrors,
 * finishWithErrors or sendResult, and sendResult hands the account details to the host
 * BaseAuthActivity.
 */
package ru.pelraro.registration.ui;

import android.accounts.AccountManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.List;

import ru.pelraro.R;
import ru.pelraro.auth.Authenticator;
import ru.pelraro.auth.util.NetworkUtils;
import ru.pelraro.registration.SignupPreferences;
import ru.pelraro.registration.signup.SecretRegistrationCmd;
import ru.pelraro.uikit.view.PictureBackgroundDrawable;
import ru.pelraro.util.log.Log;
import ru.pelraro.widget.ErrorField;
import ru.pelraro.widget.ErrorList;
import ru.pelraro.widget.RegCheckEditText;
import ru.pelraro.widget.RegView;

@Log.LogConfig(logTag = "ConfirmationQuestionFragment", logLevel = Log.Level.V)
public class ConfirmationQuestionFragment extends RegistrationBaseFragment implements
		RegistrationCallbacks {

	private static final Log LOG = Log.getLog(ConfirmationQuestionFragment.class);
	/**
	 * Package-private because CaptchaTextWatcher reads it and swaps its editor listener.
	 */
	RegCheckEditText captchaInput;
	private ErrorField captchaLayout;
	Button submitButton;
	/**
	 * Sent as the account data's captcha URL together with the typed code; null until
	 * setCaptchaToken is called.
	 */
	private String captchaToken;
	/**
	 * Only the most recent load task is kept, and onDestroyView cancels that one; each loadCaptcha
	 * call replaces it.
	 */
	private CaptchaLoadTask captchaLoader;
	private ImageButton refreshButton;
	/**
	 * The listeners are created with the fragment, so they exist before onCreateView attaches
	 * them; each holds this fragment.
	 */
	View.OnClickListener submitListener = new ConfirmClickListener(this);
	View.OnClickListener phoneListener = new SetPhoneClickListener(this);
	TextWatcher captchaWatcher = new CaptchaTextWatcher(this);
	TextView.OnEditorActionListener editorListener = new CaptchaEditorActionListener(this);
	private View.OnClickListener refreshListener = new CaptchaRefreshClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's XML layout params are not applied.
		View view = inflater.inflate(R.layout.reg_confirm_question, null);
		ImageView pictureView = (ImageView) view.findViewById(R.id.picture_background);
		pictureView.setImageDrawable(PictureBackgroundDrawable.createPictureBackground(getActivity()));
		captchaInput = (RegCheckEditText) view.findViewById(R.id.captcha_code);
		captchaLayout = (ErrorField) view.findViewById(R.id.captcha_code_layout);
		submitButton = (Button) view.findViewById(R.id.question_ok);
		refreshButton = (ImageButton) view.findViewById(R.id.captcha_refresh_button);
		view.findViewById(R.id.tv_set_phone).setOnClickListener(phoneListener);
		captchaInput.setOnEditorActionListener(editorListener);
		captchaInput.addTextChangedListener(captchaWatcher);
		submitButton.setOnClickListener(submitListener);
		refreshButton.setOnClickListener(refreshListener);
		// The captcha image, code field and divider are forced visible regardless of their layout
		// defaults.
		view.findViewById(R.id.captcha_image_layout).setVisibility(View.VISIBLE);
		view.findViewById(R.id.captcha_code_layout).setVisibility(View.VISIBLE);
		view.findViewById(R.id.captcha_divider).setVisibility(View.VISIBLE);
		// The view is passed in because getView() still returns null until onCreateView returns.
		loadCaptcha(view);
		return view;
	}

	@Override
	protected final ErrorList findErrorsView(View view) {
		// Gives RegistrationBaseFragment this layout's captcha error list.
		return (ErrorList) view.findViewById(R.id.captcha_error);
	}

	protected final void submitRegistration() {
		// Errors are cleared before the network check, so the offline branch shows only the
		// no-connection message.
		clearErrors();
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// The progress dialog goes up first; ConfirmationQuestionTask dismisses it on every
			// outcome except state 1 with an OK status.
			showRegDialog();
			getAccountData().setCaptchaCode(getCaptchaCode());
			getAccountData().setCaptchaUrl(this.captchaToken);
			SecretRegistrationCmd command = new SecretRegistrationCmd(getAccountData(), getActivity());
			// The same command is passed twice: once as the Request the handler runs, once typed
			// so the task can read its state, status, errors and token.
			ConfirmationQuestionTask task = new ConfirmationQuestionTask(this, command, command);
			task.execute();
		} else {
			showError(getResources().getString(R.string.network_error_no_connection));
			scrollToErrors();
		}
	}

	@Override
	protected final void clearErrors() {
		super.clearErrors();
		// Also drops the captcha field's error mark that handleErrors sets.
		captchaInput.setError(false);
	}

	final String getCaptchaCode() {
		// Returned as typed, untrimmed; CaptchaTextWatcher treats an empty string as no code.
		return captchaInput.getText().toString();
	}

	final void loadCaptcha(View view) {
		ImageView captcha = (ImageView) view.findViewById(R.id.captcha_image);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.captcha_progress);
		ImageButton refreshBtn = (ImageButton) view.findViewById(R.id.captcha_refresh_button);
		// Views are looked up in the given view, not getView(), so this also works during
		// onCreateView.
		captchaLoader = new CaptchaLoadTask(getActivity(), this, captcha, progressBar, refreshBtn);
		captchaLoader.execute();
	}

	/**
	 * Rebuilds the error list from the server errors and returns true only if one of them was the
	 * captcha error, which also marks and empties the captcha field and fetches a new captcha.
	 */
	public final boolean handleErrors(List<ErrorValues> errors) {
		boolean captchaIsReady = false;
		clearErrors();
		for (int i = 0; i < errors.size(); i++) {
			// Each line starts with the status text; e.g. a captcha error with status INVALID
			// becomes status text, a space, the captcha field's hint, a space, then the
			// INVALID_END text.
			StringBuffer errorMessage = new StringBuffer("");
			ErrorValues error = errors.get(i);
			errorMessage.append(getString(error.getStatus().getResId()));
			if (error.getMessage().equals("reg_anketa.capcha")) {
				String captchaError = ((RegView) getView().findViewById(R.id.captcha_code_layout))
						.getHintText();
				errorMessage.append(" ").append(captchaError);
				captchaLayout.setError(true);
				captchaInput.setText("");
				this.loadCaptcha(this.getView());
				captchaIsReady = true;
			}
			// Compared by resource id, so any status sharing INVALID's string also gets the
			// ending.
			if (error.getStatus().getResId() == ErrorStatus.INVALID.getResId()) {
				errorMessage.append(" ").append(getString(ErrorStatus.INVALID_END.getResId()));
			}
			// Statuses from SERVERERROR to ACCESS_DENIED in enum declaration order also get the
			// raw server message appended, with no separating space.
			if ((error.getStatus().ordinal() >= ErrorStatus.SERVERERROR.ordinal())
					&& (error.getStatus().ordinal() <= ErrorStatus.ACCESS_DENIED.ordinal())) {
				errorMessage.append(error.getMessage());
			}
			// One error-list line per server error.
			this.showError(errorMessage.toString());
		}
		scrollToErrors();
		// ConfirmationQuestionTask falls back to finishWithErrors only when this is false.
		return captchaIsReady;
	}

	@Override
	public final String getConfirmationAction() {
		return "confirmation_question_action";
	}

	@Override
	protected final void sendResult(final String token, AccountData accountData) {
		// Marks sign-up done in the default preferences and logs the success event before handing
		// the account data on; the host must be a BaseAuthActivity or the cast throws.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SignupPreferences.markSignedUp(preferences);
		FlurryAgent.logEvent("Registration_Action_RegistrationSuccess");
		Bundle data = new Bundle();
		data.putString(AccountManager.KEY_ACCOUNT_NAME, accountData.getAuthAccount());
		data.putString(AccountManager.KEY_PASSWORD, accountData.getPassword());
		// The account type is stored under a custom key as the string form of
		// Authenticator.Type.DEFAULT.
		data.putString("mailru_accountType", Authenticator.Type.DEFAULT.toString());
		data.putString("account_key_first_name", accountData.getFirstName());
		data.putString("account_key_last_name", accountData.getLastName());
		((BaseAuthActivity) this.getActivity()).finishAuthorization(token, null, data);
	}

	@Override
	public final void setCaptchaToken(String token) {
		captchaToken = token;
	}

	@Override
	public final void showNetworkError() {
		Toast.makeText(getActivity(), getString(R.string.authenticator_network_error),
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Null when onCreateView never ran, since only loadCaptcha assigns it.
		if (captchaLoader != null) {
			captchaLoader.cancel();
		}
	}
}
