/*
 * Looks up cities for the typed text on a background thread and fills the input's drop-down with
 * the results. It works together with CitySearchWatcher: the searching flag blocks overlapping
 * searches, and lastLength detects text typed while a search ran.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;

import ru.pelraro.portalwidget.datamodel.informer.City;
import ru.pelraro.portalwidget.datamodel.informer.GeoObjects;
import ru.pelraro.widget.R;

final class CitySearchTask extends AsyncTask<String, Void, GeoObjects>
{
	final CitySearchWatcher watcher;
	
	CitySearchTask(CitySearchWatcher watcher)
	{
		this.watcher = watcher;
	}
	
	@Override
	protected final GeoObjects doInBackground(String... str)
	{
		// Only the first argument is searched, and startSearch passes exactly one.
		return Settings.searchGeoObjects(str[0], watcher.settings);
	}
	
	@Override
	protected final void onPostExecute(GeoObjects result)
	{
		if (result != null)
		{
			if (result.result != null && result.result.size() > 0)
			{
				// Caps the suggestions. For example, 25 results show 10 and 3 results show 3.
				int maxCitySuggestCount = 10;
				int cityCount = result.result.size();
				if (cityCount > maxCitySuggestCount)
					cityCount = maxCitySuggestCount;
				
				ArrayAdapter<City> adapter = new ArrayAdapter<City>(watcher.settings,
						R.layout.city_suggest);
				for (int i = 0; i < cityCount; i++)
				{
					adapter.add(result.result.get(i));
				}
				
				watcher.cityInput.setAdapter(adapter);
				watcher.cityInput.showDropDown();
			}
			else
			{
				// An empty or null result clears the old suggestions, so a stale list cannot be
				// picked.
				watcher.cityInput.setAdapter(null);
			}
		}
		else
		{
			watcher.cityInput.setAdapter(null);
		}
		
		// Must be cleared before the re-check below, because startSearch refuses to start while
		// searching is true.
		watcher.searching = false;
		
		// If the user typed while this search ran, the length differs from the searched one, for
		// example 3 versus 5, so the current text is searched again.
		if (watcher.lastLength != watcher.cityInput.getEditableText().length())
			watcher.startSearch(watcher.cityInput.getEditableText().toString());
		
		watcher.progressBar.setVisibility(View.GONE);
	}
	
	@Override
	protected final void onPreExecute()
	{
		watcher.searching = true;
		watcher.progressBar.setVisibility(View.VISIBLE);
	}
}
