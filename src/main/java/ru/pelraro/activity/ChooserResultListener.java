/*
 * Applies a chooser pick: one index selects both the stored interval and the label shown on the
 * row.
 */
package ru.pelraro.activity;

import ru.pelraro.ctrl.ChooserListener;
import ru.pelraro.widget.WidgetDataStore;

final class ChooserResultListener implements ChooserListener
{
	final AutoSwitchClickListener owner;
	
	ChooserResultListener(AutoSwitchClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onItemSelected(int index)
	{
		// The index is used in two parallel arrays, so labels and intervals must keep the same
		// length and order.
		int value = WidgetDataStore.autoswitchIntervals[index];
		
		owner.item.setSub(WidgetDataStore.autoswitchLabels[index]);
		
		WidgetDataStore.instance.setAutoswitchInterval(value);
	}
}
