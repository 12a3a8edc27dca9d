/*
 * Opens the city picker dialog built by the activity when the city preference is clicked.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.preference.Preference;

final class ShowDialogClickListener implements Preference.OnPreferenceClickListener
{
	final Settings settings;
	
	ShowDialogClickListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		Settings.createCityDialog(settings).show();
		// Reports the click as handled.
		return true;
	}
}
