/*
 * Handles the confirm button of the city dialog. It saves the city that CitySuggestClickListener
 * put into the shared search state, or shows a not-found toast if no suggestion was picked.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.content.DialogInterface;
import android.preference.Preference;
import android.widget.Toast;

import ru.pelraro.portalwidget.datamodel.informer.City;
import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.widget.R;

final class CityConfirmListener implements DialogInterface.OnClickListener
{
	final Settings settings;
	final CitySearchState state;
	
	CityConfirmListener(Settings settings, CitySearchState state)
	{
		this.settings = settings;
		this.state = state;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The city is only set by tapping a suggestion, so typed text alone never counts as a
		// choice.
		if (state.selectedCity != null)
		{
			City city = state.selectedCity;
			SettingsStore.putInt(settings, "settings_city_id_value", city.id);
			// The stored name is the city's toString, the same text the suggestion list and the
			// preference title show.
			SettingsStore.putString(settings, "settings_city_name_value", city.toString());
			Preference cityPreference = settings.getPreferenceManager().findPreference("settings_city_id");
			cityPreference.setTitle(city.toString());
			Settings.setCityChanged(settings);
		}
		else
		{
			Toast.makeText(settings, R.string.city_not_found, Toast.LENGTH_SHORT).show();
		}
	}
}
