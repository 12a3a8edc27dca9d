/*
 * Binds the activity's rubrics list to checkbox rows and writes each checkbox change back into the
 * matching Rubric's selected flag, which the activity saves on destroy. Every count and row is
 * read straight from that list, so replacing it needs a notifyDataSetChanged call, as the load
 * listener makes.
 */
package ru.pelraro.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import ru.pelraro.resources2.LayoutIds;
import ru.pelraro.resources2.ViewIds;
import ru.pelraro.widget.Rubric;

final class RubricsAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener
{
	final SelectRubricsActivity activity;
	
	RubricsAdapter(SelectRubricsActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final int getCount()
	{
		return activity.rubrics.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return activity.rubrics.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		return activity.rubrics.get(position).id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = activity.getLayoutInflater().inflate(LayoutIds.rubric_item, null);
		}
		
		Rubric rubric = activity.rubrics.get(position);
		
		// Child rubrics (non-zero parentId) get a one-space indent before the name.
		String padding = rubric.parentId == 0 ? "" : " ";
		
		((TextView)convertView.findViewById(ViewIds.name)).setText(padding + rubric.name);
		
		CheckBox checkBox = (CheckBox)convertView.findViewById(ViewIds.checkbox);
		
		// The tag holds the rubric id boxed as Long, which onCheckedChanged casts back.
		checkBox.setTag(rubric.id);
		// The listener is detached so that setting the state while binding does not fire
		// onCheckedChanged; it is attached again afterwards.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(rubric.selected);
		checkBox.setOnCheckedChangeListener(this);
		
		return convertView;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		long rubricId = (Long)buttonView.getTag();
		
		Rubric target = null;
		
		// A linear search by id in which the first match wins.
		for (Rubric rubric : activity.rubrics)
		{
			if (rubric.id == rubricId)
			{
				target = rubric;
				
				break;
			}
		}
		
		target.selected = isChecked;
	}

}
