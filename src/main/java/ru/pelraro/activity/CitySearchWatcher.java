/*
 * Filters the city list as the search box changes: each edit passes the lowercased text to the
 * adapter's filter and redraws the list, and the other two callbacks do nothing.
 */
package ru.pelraro.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class CitySearchWatcher implements TextWatcher
{
	final SettingsSelectCityShort activity;
	
	CitySearchWatcher(SettingsSelectCityShort activity)
	{
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s)
	{
		activity.cityAdapter.setFilter(s.toString().toLowerCase()).notifyDataSetChanged();
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
