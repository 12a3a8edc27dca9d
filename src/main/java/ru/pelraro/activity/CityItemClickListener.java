/*
 * Handles taps in the city list: a group row that ends a group opens as a selection, and any other
 * row becomes the stored location before the screen goes back.
 */
package ru.pelraro.activity;

import android.view.View;
import android.widget.AdapterView;

import ru.pelraro.mailnews.cities.City2;
import ru.pelraro.widget.WidgetDataStore;

final class CityItemClickListener implements AdapterView.OnItemClickListener
{
	final SettingsSelectCityShort activity;
	
	CityItemClickListener(SettingsSelectCityShort activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The city is taken from the row view's tag, not from the position.
		City2 city = (City2)view.getTag();
		
		if (city.isGroup() && activity.cityAdapter.isGroupEnd(activity.cityAdapter.indexOfCity(city))) {
			
			activity.cityAdapter.select(city);
			activity.searchBox.setText("");
			
		} else {
			
			// Picking the location already stored skips both the write and the reinitialization.
			if (city.getId() != WidgetDataStore.instance.geoId)
			{
				WidgetDataStore.instance.setGeo(city.getId(), city.name);
				
				WidgetDataStore.initialize(activity);
			}
			
			activity.onBackPressed();
		}
		
	}
}
