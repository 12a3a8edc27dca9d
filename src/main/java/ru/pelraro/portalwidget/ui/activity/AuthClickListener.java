/*
 * Handles clicks on the account preference by toggling sign-in. With no stored account email the
 * click starts a login flow whose result goes to AuthResultCallback; otherwise it signs out by
 * clearing the stored account.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.preference.Preference;
import android.text.TextUtils;

import ru.pelraro.authLibWrapper.AuthSession;

final class AuthClickListener implements Preference.OnPreferenceClickListener
{
	final Settings settings;
	
	AuthClickListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		String email = Settings.getAccountEmail(settings);
		// An empty or null email counts as signed out.
		if (TextUtils.isEmpty(email))
		{
			AuthSession.startLogin(settings, new AuthResultCallback(this));
		}
		else
		{
			// Clearing the credentials and tokens with null values signs out, and the title is
			// refreshed afterwards so it shows the new state.
			Settings.setAccountChanged(settings);
			Settings.saveAccountCredentials(settings, null, null);
			Settings.saveOauthTokens(settings, null, null);
			settings.updateAccountTitle();
		}
		// True tells the preference framework the click was handled.
		return true;
	}
}
