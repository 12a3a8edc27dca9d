/*
 * Opens the city picker from the widget settings with the "geoForNews" extra set to true, which
 * the picker reads in onCreate and keeps across saved state.
 */
package ru.pelraro.activity;

import android.content.Intent;
import android.view.View;

final class CitiesOpenClickListener implements View.OnClickListener
{
	final WidgetSettingsActivity activity;
	
	CitiesOpenClickListener(WidgetSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity.getApplicationContext(), SettingsSelectCityShort.class);
		intent.putExtra("geoForNews", true);
		activity.startActivity(intent);
	}
}
