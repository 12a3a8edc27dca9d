/*
 * Takes the loaded rubric list, keeps only the top-level rubrics, marks each selected from the
 * stored list and refreshes the adapter; the progress dialog closes whether the load succeeded or
 * not.
 */
package ru.pelraro.activity;

import java.util.ArrayList;

import ru.pelraro.ctrl.ProgressDialog2;
import ru.pelraro.widget.Callback;
import ru.pelraro.widget.Rubric;
import ru.pelraro.widget.WidgetDataStore;

final class RubricsLoadListener implements Callback
{
	final SelectRubricsActivity activity;
	final ProgressDialog2 dialog;
	
	RubricsLoadListener(SelectRubricsActivity activity, ProgressDialog2 dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public final void onResult(boolean success, Object data)
	{
		dialog.dismiss();
		
		if (success)
		{
			activity.rubrics = (ArrayList<Rubric>) data;
			
			activity.rubrics = SelectRubricsActivity.filterRubrics(activity.rubrics);
			
			boolean allSelected = false;
			String rubrics = "";
			
			// In any other mode the stored list is not read and no rubric is marked.
			if (activity.mode == SelectRubricsActivity.RUBRIC_MODE_SELECT)
			{
				rubrics = WidgetDataStore.instance.rubricsList;
				// The stored value "-" means every rubric is selected.
				allSelected = "-".equals(rubrics);
			}
			
			ArrayList<Long> ids = new ArrayList<Long>();
			
			if (!allSelected)
			{
				// The stored string is the comma-joined id list that
				// SelectRubricsActivity.onDestroy writes, for example "3,7".
				ids = WidgetDataStore.parseIdList(rubrics);
			}
			
			for (Rubric rubric : activity.rubrics)
			{
				if (allSelected)
				{
					rubric.selected = true;
				}
				else if (WidgetDataStore.containsId(rubric.id, ids))
				{
					rubric.selected = true;
				}
				else
				{
					rubric.selected = false;
				}
			}
			
			activity.adapter.notifyDataSetChanged();
		}
	}
}
