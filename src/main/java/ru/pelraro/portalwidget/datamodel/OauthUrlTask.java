/*
 * Turns a page name into an authenticated redirect URL and opens it. On a worker thread it reads
 * the stored credentials and token, first finishing a pending login with the user's SMS code. It
 * then fetches the redirect, refreshing or re-requesting the token once if that fails. On the UI
 * thread it dismisses the progress dialog and then opens the URL, reopens the SMS-code dialog, or
 * finishes.
 */
package ru.pelraro.portalwidget.datamodel;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.net.URLEncoder;

import ru.pelraro.portalwidget.networking.serverapi.MailRuPortalWidgetApi;
import ru.pelraro.portalwidget.networking.serverapi.MailRuPortlaWidgetApiException;
import ru.pelraro.portalwidget.ui.activity.Settings;

final class OauthUrlTask extends AsyncTask<String, String, String> {

	final OauthActivity oauthActivity;

	OauthUrlTask(final OauthActivity oauthActivity) {
		this.oauthActivity = oauthActivity;
	}

	@Override
	protected String doInBackground(final String... params) {
		return buildPageUrl(params);
	}

	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);

		if ((this.oauthActivity.progressDialog != null) && this.oauthActivity.progressDialog.isShowing()) {
			this.oauthActivity.progressDialog.dismiss();
		}

		// A null or empty result means buildPageUrl failed and has already reported it.
		if (!TextUtils.isEmpty(result)) {
			this.oauthActivity.finish();
			final Intent webSiteIntent = new Intent(Intent.ACTION_VIEW);
			webSiteIntent.setData(Uri.parse(result));
			webSiteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.oauthActivity.startActivity(webSiteIntent);
		} else {
			// With a pending response, the user is asked for the SMS code again.
			if (this.oauthActivity.response != null) {
				this.oauthActivity.showSmsCodeDialog();
			} else {
				this.oauthActivity.finish();
			}
		}
	}

	private String buildPageUrl(final String... params) {
		final String page = params[0];
		String result;
		try {
			PreferenceManager.getDefaultSharedPreferences(this.oauthActivity);
			String login = Settings.getAccountEmail(this.oauthActivity);
			String password = Settings.getAccountPassword(this.oauthActivity);
			String token = Settings.getOauthAccessToken(this.oauthActivity);

			// The pending response's tsa_token goes to the server together with the code typed
			// into the SMS dialog.
			if (this.oauthActivity.response != null) {
				final OauthResponse response = MailRuPortalWidgetApi.loginWithPasswordAndTsa(this.oauthActivity,
						login, password, this.oauthActivity.response.tsa_token, this.oauthActivity.authCode);

				// Tokens are saved only when both arrive.
				if ((response.access_token != null) && (response.refresh_token != null)) {
					Settings.saveOauthTokens(this.oauthActivity, response.access_token, response.refresh_token);
					token = response.access_token;
				}
			}

			if (token == null) {
				token = OauthActivity.requestAccessToken(this.oauthActivity, this.oauthActivity, login, password);
			}

			String url = null;
			try {
				url = MailRuPortalWidgetApi.getAuthRedirect(this.oauthActivity, token, "widget.example",
						"YOUR_CLIENT_SECRET");
			} catch (final Exception e1) {
				e1.printStackTrace();
			}

			// Retries once: use the refresh token, else a password request, save the token, then
			// ask again; a second null becomes the authorization error.
			if (url == null) { // возможно, некорректный токен, надо его переполучить
				token = PreferenceManager.getDefaultSharedPreferences(this.oauthActivity).getString("oauth_refresh_token", null);
				token = MailRuPortalWidgetApi.refreshOauthToken(this.oauthActivity, token).access_token;
				if (token == null) {
					token = OauthActivity.requestAccessToken(this.oauthActivity, this.oauthActivity, login, password);
				}
				PreferenceManager.getDefaultSharedPreferences(this.oauthActivity).edit().putString("oauth_access_token", token).commit();
				try {
					url = MailRuPortalWidgetApi.getAuthRedirect(this.oauthActivity, token, "widget.example",
							"YOUR_CLIENT_SECRET");
				} catch (final Exception e) {
					e.printStackTrace();
				}

				if (url == null) {
					throw new MailRuPortlaWidgetApiException("ошибка авторизации");
				}
			}
			// Appends the UTF-8 URL-encoded page, e.g. "my news" becomes &page=my+news.
			url = url + "&page=" + URLEncoder.encode(page, "UTF-8");
			result = url;
		} catch (final Throwable e2) {
			e2.printStackTrace();
			if (e2 instanceof MailRuPortlaWidgetApiException) {
				this.oauthActivity.handler.post(new AuthErrorToast(this, e2));
			}
			if (this.oauthActivity.response == null) {
				this.oauthActivity.startUnauthorizedUrl();
			}
			result = null;
		}

		return result;
	}
}
