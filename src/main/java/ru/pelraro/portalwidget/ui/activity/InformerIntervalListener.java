/*
 * Reacts to a new informer interval choice by showing the matching summary text and starting
 * DownloadInformerService so data is fetched again.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;

import ru.pelraro.portalwidget.datamodel.DownloadInformerService;

final class InformerIntervalListener implements Preference.OnPreferenceChangeListener
{
	final Settings settings;
	final String[] summaries;
	
	InformerIntervalListener(Settings settings, String[] summaries)
	{
		this.settings = settings;
		this.summaries = summaries;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference,
			Object newValue)
	{
		ListPreference listPreference = (ListPreference)preference;
		// The index of the chosen value selects its summary, so the summaries array must follow
		// the same order as the list's values.
		int index = listPreference.findIndexOfValue(newValue.toString());
		listPreference.setSummary(summaries[index]);
		// Sets the value here so it is stored before the service starts and reads it.
		listPreference.setValue(newValue.toString());
		
		Intent intent = new Intent(settings, DownloadInformerService.class);
		settings.startService(intent);
		
		return true;
	}
}
