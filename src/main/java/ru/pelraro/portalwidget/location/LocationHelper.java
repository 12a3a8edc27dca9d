/*
 * Reads the last cached location fix without requesting updates, preferring the network provider
 * and falling back to GPS. It returns the fix as string Coordinates, or null if neither provider
 * has one.
 */
package ru.pelraro.portalwidget.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationHelper {

	public final static Coordinates getLastKnownCoordinates(Context context){
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null){
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		
		if (location != null){
			return new Coordinates(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
		}
		
		return null;
	}
}
