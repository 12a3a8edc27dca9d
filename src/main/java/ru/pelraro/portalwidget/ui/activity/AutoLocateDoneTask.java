/*
 * Runs on the activity's handler once the city lookup succeeds. It closes the progress dialog and
 * shows the stored auto-located city name as the city preference's title.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.preference.Preference;

import ru.pelraro.portalwidget.prefs.SettingsStore;

final class AutoLocateDoneTask implements Runnable
{
	final CityAutoLocateTask task;
	
	AutoLocateDoneTask(CityAutoLocateTask task)
	{
		this.task = task;
	}
	
	@Override
	public final void run()
	{
		// Does nothing after the activity is destroyed, so its dialog and preferences are not
		// touched.
		if (!task.settings.destroyed)
		{
			task.progressDialog.dismiss();
			Preference cityPreference = task.settings.getPreferenceManager().findPreference(
					"settings_city_id");
			cityPreference.setTitle(SettingsStore.getSetting(task.settings,
					"autolocation_city_name"));
		}
	}
}
