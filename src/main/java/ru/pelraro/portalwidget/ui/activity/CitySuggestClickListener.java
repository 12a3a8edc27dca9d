/*
 * Stores the suggestion the user tapped in the shared CitySearchState, where CityConfirmListener
 * reads it when the dialog is confirmed.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import ru.pelraro.portalwidget.datamodel.informer.City;

/**
 * Records the suggestion the user picked for the confirm listener.
 */
final class CitySuggestClickListener implements AdapterView.OnItemClickListener
{
	final Settings settings;
	final CitySearchState state;
	
	CitySuggestClickListener(Settings settings, CitySearchState state)
	{
		this.settings = settings;
		this.state = state;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The adapter that CitySearchTask fills holds only City objects, so the cast matches them.
		state.selectedCity = (City)parent.getItemAtPosition(position);
	}
}
