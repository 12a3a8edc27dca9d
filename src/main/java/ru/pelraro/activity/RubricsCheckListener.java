/*
 * Opens the rubric picker when the rubrics switch is turned on; turning it off only changes the
 * switch, which the settings screen stores on pause.
 */
package ru.pelraro.activity;

import android.widget.CompoundButton;

final class RubricsCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final WidgetSettingsActivity activity;
	
	RubricsCheckListener(WidgetSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			activity.openRubrics();
		}
	}
}
