package ru.pelraro.activity;

import ru.pelraro.mailnews.Callback;

/**
 * Called when cities finish loading: refreshes the list and closes the progress dialog.
 */
final class CityUpdateCallback extends Callback
{
	final SettingsSelectCityShort activity;
	
	CityUpdateCallback(SettingsSelectCityShort activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final int onResult(Object data)
	{
		// Errors are swallowed, since the activity may already be gone when this runs.
		try
		{
			activity.cityAdapter.notifyDataSetChanged();
			activity.progressDialog.dismiss();
		}
		catch (Throwable t) {}
		
		return 0;
	}
}
