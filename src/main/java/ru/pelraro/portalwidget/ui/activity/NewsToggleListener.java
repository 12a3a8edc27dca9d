/*
 * Starts NewsService when the news switch is turned on. Turning it off starts nothing here.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.content.Intent;
import android.preference.Preference;

import ru.pelraro.portalwidget.datamodel.NewsService;

final class NewsToggleListener implements Preference.OnPreferenceChangeListener
{
	final Settings settings;
	
	NewsToggleListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		boolean newsEnabled = (Boolean)newValue;
		if (newsEnabled)
		{
			Intent intent = new Intent(settings, NewsService.class);
			settings.startService(intent);
		}
		// Returning true lets the new switch value be saved.
		return true;
	}
}
