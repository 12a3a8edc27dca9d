/*
 * Reacts to a change of the update interval by updating the list preference's title and
 * rescheduling DownloadInformerService through AlarmManager. A value of zero cancels the alarm.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;

import ru.pelraro.portalwidget.datamodel.DownloadInformerService;

final class UpdateIntervalListener implements Preference.OnPreferenceChangeListener
{
	final Settings settings;
	final ListPreference preference;
	
	UpdateIntervalListener(Settings settings, ListPreference preference)
	{
		this.settings = settings;
		this.preference = preference;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference,
			Object newValue)
	{
		// The new value is a string, and it is parsed below as the alarm interval.
		Settings.setTitleFromValue(this.preference, (String)newValue);
		
		int selectedInterval = Integer.valueOf((String)newValue);
		
		AlarmManager alarms = (AlarmManager)settings.getSystemService(
				Context.ALARM_SERVICE);
		
		Intent intent = new Intent(settings, DownloadInformerService.class);
		// Request code 0 and no flags build the same PendingIntent on each change, so cancel and
		// setRepeating act on the one alarm that is already scheduled.
		PendingIntent alarmIntent = PendingIntent.getService(settings, 0, intent, 0);
		
		// Interval 0 turns periodic updates off
		if (selectedInterval == 0)
		{
			alarms.cancel(alarmIntent);
		}
		else
		{
			// The first run fires right away. The number parsed from the value is passed on
			// unchanged as the repeat interval in milliseconds, and RTC does not wake a sleeping
			// device.
			alarms.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), selectedInterval,
					alarmIntent);
		}
		
		return true;
	}
}
