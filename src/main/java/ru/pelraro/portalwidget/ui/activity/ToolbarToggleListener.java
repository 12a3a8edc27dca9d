/*
 * Shows or hides the toolbar when its switch changes. It sends ToolbarService a command extra of
 * show or hide and logs a matching analytics event.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.content.Intent;
import android.preference.Preference;

import ru.pelraro.portalwidget.datamodel.GoogleAnalytics;
import ru.pelraro.portalwidget.datamodel.ToolbarService;

final class ToolbarToggleListener implements Preference.OnPreferenceChangeListener
{
	final Settings settings;
	
	ToolbarToggleListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference,
			Object newValue)
	{
		if ((Boolean)newValue)
		{
			Intent intent = new Intent(settings,
					ToolbarService.class);
			// The service reads the command extra to pick its action, so these strings must match
			// what it expects.
			intent.putExtra("command", "show");
			settings.startService(intent);
			// The event is sent after the service has been started, in both branches.
			GoogleAnalytics.event(
					settings,
					"CATEGORY_UI_ACTION",
					"ru.pelraro.portalwidget.datamodel.DownloadInformerService.SHOW_TOOLBAR");
		}
		else
		{
			Intent intent = new Intent(settings,
					ToolbarService.class);
			intent.putExtra("command", "hide");
			settings.startService(intent);
			GoogleAnalytics.event(
					settings,
					"CATEGORY_UI_ACTION",
					"ru.pelraro.portalwidget.datamodel.DownloadInformerService.HIDE_TOOLBAR");
		}
		
		// Returning true accepts the new switch value.
		return true;
	}
}
