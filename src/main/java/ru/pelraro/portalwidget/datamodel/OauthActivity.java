/*
 * Signs the user in to the URL passed as the "url" extra, or opens that URL in a viewer when the
 * account email or password is not stored. With both stored, it runs OauthUrlTask on the URL
 * behind a cancelable progress dialog. Helper listeners and tasks get this activity and share its
 * progressDialog, response, handler and authCode. requestAccessToken saves both tokens on success.
 * For error code "15" it keeps the response on the activity and throws IllegalArgumentException,
 * and any other failure throws MailRuPortlaWidgetApiException. showSmsCodeDialog reads an SMS
 * code, and cancelling it falls back to startUnauthorizedUrl.
 */
package ru.pelraro.portalwidget.datamodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.EditText;

import ru.pelraro.portalwidget.networking.serverapi.MailRuPortalWidgetApi;
import ru.pelraro.portalwidget.networking.serverapi.MailRuPortlaWidgetApiException;
import ru.pelraro.portalwidget.ui.activity.Settings;
import ru.pelraro.widget.R;

public class OauthActivity extends Activity {

	ProgressDialog progressDialog;
	OauthResponse response;
	String url;

	final Handler handler = new Handler();
	String authCode;

	// Saves the tokens on success; error code "15" keeps the response and
	// signals with IllegalArgumentException.
	static String requestAccessToken(OauthActivity activity, Context context,
			String login, String password)
			throws MailRuPortlaWidgetApiException {
		OauthResponse response = MailRuPortalWidgetApi.loginWithPassword(
				context, login, password);
		// Both tokens must be present; only the access token is returned to the caller.
		if (response.access_token != null && response.refresh_token != null) {
			Settings.saveOauthTokens(context, response.access_token,
					response.refresh_token);
			return response.access_token;
		}
		if ("15".equals(response.error_code)) {
			activity.response = response;
			throw new IllegalArgumentException();
		}
		// The message is response.error, which may itself be null.
		throw new MailRuPortlaWidgetApiException(response.error);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.url = this.getIntent().getStringExtra("url");
		// Without a "url" extra the activity does nothing more.
		if (this.url != null) {

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(this);
			String account = sp.getString("settings_account_email", null);
			String password = sp.getString("settings_account_pwd", null);

			// An empty stored value counts as missing.
			if (account == null || password == null || account.length() <= 0
					|| password.length() <= 0) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(this.url));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
				return;
			}

			new OauthUrlTask(this).execute(this.url);
			this.progressDialog = ProgressDialog.show(this, "Виджет Mail.Ru",
					"Авторизация..", true, true,
					new OauthDismissNoOpListener(this));
		}

	}

	public void showSmsCodeDialog() {

		final EditText input = new EditText(this);

		new AlertDialog.Builder(this)
				.setTitle(R.string.sms_code)
				.setView(input)
				.setPositiveButton(R.string.ok,
						new SmsCodeClickListener(this, input))
				.setNegativeButton(R.string.cancel,
						new OauthUnauthorizedClickListener(this))
				.setOnCancelListener(new OauthCancelListener(this)).show();
	}

	public void startUnauthorizedUrl() {
		// The back handling runs first, then url from onCreate goes to a viewer in a new task.
		onBackPressed();

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

}
