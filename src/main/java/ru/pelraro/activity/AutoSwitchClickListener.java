/*
 * Opens a chooser of auto-switch interval labels when the settings row is tapped, handing the row
 * on so the pick can update its subtitle.
 */
package ru.pelraro.activity;

import android.view.View;

import ru.pelraro.resources2.StringResources;
import ru.pelraro.ctrl.ChooserDialog;
import ru.pelraro.ctrl.SettingsItem;
import ru.pelraro.widget.WidgetDataStore;

final class AutoSwitchClickListener  implements View.OnClickListener
{
	final WidgetSettingsActivity activity;
	final SettingsItem item;
	
	AutoSwitchClickListener(WidgetSettingsActivity activity, SettingsItem item)
	{
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v)
	{
		ChooserDialog dialog = ChooserDialog.newInstance(activity.getString(StringResources.settingsItem_widgetAutoSwitch), WidgetDataStore.autoswitchLabels);
		// The result listener reaches the settings row through this object's item field.
		dialog.setListener(new ChooserResultListener(this));
		dialog.show(activity.getSupportFragmentManager(), "ChooserDialog");
	}
}
