/*
 * Reacts to the auto-locate switch by marking the city as changed and switching the city
 * preference between automatic and manual mode.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.preference.Preference;

import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.widget.R;

final class AutoLocateToggleListener implements Preference.OnPreferenceChangeListener
{
	final Settings settings;
	
	AutoLocateToggleListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		Settings.setCityChanged(settings);
		
		Preference cityPreference = settings.getPreferenceManager().findPreference("settings_city_id");
		// Switching on disables manual picking and blanks the title until the lookup started by
		// locateCity fills it in. Switching off restores the manually chosen city name and the
		// press-to-change hint.
		if ((Boolean)newValue)
		{
			cityPreference.setEnabled(false);
			cityPreference.setTitle(null);
			cityPreference.setSummary(null);
			settings.locateCity();
		}
		else
		{
			cityPreference.setEnabled(true);
			cityPreference.setSummary(R.string.press_to_change);
			cityPreference.setTitle(SettingsStore.getSetting(settings, "settings_city_name_value"));
		}
		
		return true;
	}
}
