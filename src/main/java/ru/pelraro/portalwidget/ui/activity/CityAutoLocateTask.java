/*
 * Picks the city used when auto-location is on and passes the result back through the activity's
 * handler. It reads the last known coordinates, asks the server API for the matching city, stores
 * the city id and name, and then posts AutoLocateDoneTask. Any exception posts AutoLocateErrorTask
 * with that exception instead.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.app.ProgressDialog;

import ru.pelraro.portalwidget.datamodel.informer.CityAutoLocate;
import ru.pelraro.portalwidget.location.Coordinates;
import ru.pelraro.portalwidget.location.LocationHelper;
import ru.pelraro.portalwidget.networking.serverapi.MailRuPortalWidgetApi;
import ru.pelraro.portalwidget.prefs.SettingsStore;
import ru.pelraro.widget.R;

final class CityAutoLocateTask implements Runnable
{
	final Settings settings;
	final ProgressDialog progressDialog;
	
	CityAutoLocateTask(Settings settings, ProgressDialog progressDialog)
	{
		this.settings = settings;
		this.progressDialog = progressDialog;
	}
	
	@Override
	public final void run()
	{
		try
		{
			// When auto-location is off, nothing is stored, but the done task is still posted and
			// shows the previously stored auto-located name.
			boolean autoLocateEnabled = Settings.isAutoLocateEnabled(settings);
			
			// Defaults: Moscow
			int cityId = 2552;
			String cityName = settings.getString(R.string.default_moscow);
			
			if (autoLocateEnabled)
			{
				Coordinates lastLocation = LocationHelper.getLastKnownCoordinates(settings);
				// When no location is known, fixed coordinates are used so a lookup is still made.
				if (lastLocation == null)
					lastLocation = new Coordinates("37.5311191", "55.798814"); // fallback when no location is known
				
				CityAutoLocate autoLocate = MailRuPortalWidgetApi.getCityByLocation(settings, lastLocation);
				
				// A null response, a missing result or an id of 0 or below keeps the default id
				// and name. Any id of 1 or more replaces both.
				if (autoLocate != null && autoLocate.result != null && autoLocate.result.id > 0)
				{
					cityId = autoLocate.result.id;
					cityName = autoLocate.result.name;
				}
				
				// These keys are the ones AutoLocateDoneTask reads to set the preference title.
				SettingsStore.putInt(settings, "autolocation_city_id", cityId);
				SettingsStore.putString(settings, "autolocation_city_name", cityName);
			}
			
			settings.handler.post(new AutoLocateDoneTask(this));
		}
		catch(Exception e)
		{
			// The error is passed on to AutoLocateErrorTask, which shows its message to the user.
			e.printStackTrace();
			settings.handler.post(new AutoLocateErrorTask(this, e));
		}
	}
}
