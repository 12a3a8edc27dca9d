/*
 * Spinner selection listener whose two callbacks do nothing. It is a placeholder where the adapter
 * view requires a listener, and holds the activity.
 */
package ru.pelraro.portalwidget.ui.activity;

import android.view.View;
import android.widget.AdapterView;

final class EmptySelectionListener implements AdapterView.OnItemSelectedListener
{
	final Settings settings;
	
	EmptySelectionListener(Settings settings)
	{
		this.settings = settings;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// Not needed
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> parent)
	{
		// Not needed
	}
}
