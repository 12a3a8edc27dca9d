package ru.pelraro.activity;

import ru.pelraro.mailnews.Callback;

/**
 * Called when cities finish loading: refreshes the list, closes the progress dialog and hands an
 * error on to the screen.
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
			// An error text goes to the screen as message 1, which shows the no-network alert.
			if (data != null)
				activity.cityStore.obtainMessage(1, 0, 0, data).sendToTarget();
		}
		catch (Throwable t) {}
		
		return 0;
	}
}
