/*
 * Widget settings screen. onCreate fills the weather, rubrics and auto-switch rows from
 * WidgetDataStore. onResume shows the stored location name and updates the rubrics switch after
 * the picker returns, and onPause writes both switches back and reschedules widget updates.
 * openRubrics records the current list first, so a change can be detected on return.
 */
package ru.pelraro.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import ru.pelraro.resources2.LayoutIds;
import ru.pelraro.resources2.ViewIds;
import ru.pelraro.ctrl.SettingsItem;
import ru.pelraro.widget.WidgetDataStore;

public class WidgetSettingsActivity extends BaseFlurryFragmentActivity {

	/**
	 * Static, so it applies to every instance; when false, onCreate hides the location selector
	 * row.
	 */
	static boolean showTopSelector = true;
	private TextView topSelectorText;
	/**
	 * The stored rubric list at the time the picker was opened, or null when no pick is pending.
	 */
	String pendingRubrics = null;
	CompoundButton.OnCheckedChangeListener rubricsListener = new RubricsCheckListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.widget_settings_activity);
		
		topSelectorText = (TextView)findViewById(ViewIds.topselector_selector);
		
		if (!WidgetSettingsActivity.showTopSelector)
		{
			findViewById(ViewIds.topselector).setVisibility(View.GONE);
		}
		
		topSelectorText.setOnClickListener(new CitiesOpenClickListener(this));
		
		SettingsItem weatherItem = (SettingsItem)findViewById(ViewIds.widgetWeather);
		weatherItem.setChecked(WidgetDataStore.instance.weatherEnabled);
		
		SettingsItem rubricsItem = (SettingsItem)findViewById(ViewIds.widgetRubrics);
		rubricsItem.setChecked(WidgetDataStore.instance.rubricsEnabled);
		rubricsItem.setOnCheckedChangeListener(this.rubricsListener);
		rubricsItem.setOnClickListener(new RubricsClickListener(this));
		
		SettingsItem autoswitchItem = (SettingsItem)findViewById(ViewIds.widgetAutoSwitch);
		
		// Falls back to the first entry if the stored interval is not listed
		int index = 0;
		// If the stored interval equals the third entry of autoswitchIntervals, index becomes 2
		// and the third label is shown.
		for (int i = 0; i < WidgetDataStore.autoswitchIntervals.length; i++)
		{
			if (WidgetDataStore.autoswitchIntervals[i] == WidgetDataStore.instance.autoswitchInterval)
			{
				index = i;
				break;
			}
		}
		
		autoswitchItem.setSub(WidgetDataStore.autoswitchLabels[index]);
		autoswitchItem.setOnClickListener(new AutoSwitchClickListener(this, autoswitchItem));
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Refreshed on each resume so a city picked in the city picker shows on return.
		topSelectorText.setText(WidgetDataStore.instance.geoName);
		
		// If the picker changed the stored list, the switch is turned on with its listener
		// detached so the picker does not open again; an unchanged list leaves pendingRubrics set.
		if (this.pendingRubrics != null && !WidgetDataStore.instance.rubricsList.equals(this.pendingRubrics))
		{
			this.pendingRubrics = null;
			
			SettingsItem rubricsItem = (SettingsItem)findViewById(ViewIds.widgetRubrics);
			rubricsItem.setOnCheckedChangeListener(null);
			rubricsItem.setChecked(true);
			rubricsItem.setOnCheckedChangeListener(this.rubricsListener);
		}
	}

	@Override
	protected void onPause() {
		
		SettingsItem weatherItem = (SettingsItem)findViewById(ViewIds.widgetWeather);
		WidgetDataStore.instance.setWeatherEnabled(weatherItem.isChecked());
		
		SettingsItem rubricsItem = (SettingsItem)findViewById(ViewIds.widgetRubrics);
		WidgetDataStore.instance.setRubricsEnabled(rubricsItem.isChecked());
		
		// Updates are rescheduled on every pause, whether or not anything changed.
		WidgetDataStore.scheduleUpdates(this);
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	final void openRubrics()
	{
		this.pendingRubrics = WidgetDataStore.instance.rubricsList;
		SelectRubricsActivity.start(this);
	}

}
