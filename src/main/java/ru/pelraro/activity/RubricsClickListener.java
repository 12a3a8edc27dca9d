/*
 * Each tap on the rubrics row opens the rubric picker through the settings screen.
 */
package ru.pelraro.activity;

import android.view.View;

final class RubricsClickListener implements View.OnClickListener
{
	final WidgetSettingsActivity activity;
	
	RubricsClickListener(WidgetSettingsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v)
	{
		activity.openRubrics();
	}
}
