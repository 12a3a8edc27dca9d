/*
 * Shows the rubric checklist. onCreate reads the mode, attaches the adapter and starts an
 * asynchronous load behind a progress dialog. RubricsLoadListener fills rubrics when the load
 * returns, and RubricsAdapter records each check change in its Rubric. On destroy in select mode
 * the selected ids are joined into the stored list and the widgets are refreshed.
 */
package ru.pelraro.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;

import ru.pelraro.resources2.LayoutIds;
import ru.pelraro.resources2.ViewIds;
import ru.pelraro.ctrl.ProgressDialog2;
import ru.pelraro.widget.NewsDataManager;
import ru.pelraro.widget.Rubric;
import ru.pelraro.widget.WidgetDataStore;

public class SelectRubricsActivity extends BaseFlurryFragmentActivity {
	ListView listView;
	RubricsAdapter adapter;
	/**
	 * Shared with the adapter and the load listener; the load result replaces it as a whole.
	 */
	ArrayList<Rubric> rubrics;
	boolean busy = false;
	/**
	 * Read from the "mode" extra; only RUBRIC_MODE_SELECT does anything on destroy.
	 */
	int mode = RUBRIC_MODE_SELECT;
	
	final static int RUBRIC_MODE_SELECT = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.select_rubric_activity);
		
		try 
		{
			this.rubrics = new ArrayList<Rubric>();
			this.mode = this.getIntent().getIntExtra("mode", RUBRIC_MODE_SELECT);
		} 
		catch(Throwable e)
		{
			e.printStackTrace();
			finish();
		}
		
		this.listView = (ListView)findViewById(ViewIds.list);
		
		this.adapter = new RubricsAdapter(this);
		this.listView.setAdapter(this.adapter);
		
		ProgressDialog2 dialog = new ProgressDialog2(this);
		dialog.show();
		
		RubricsLoadListener listener = new RubricsLoadListener(this, dialog);
		NewsDataManager.instance.loadRubrics(listener);
	}

	// Keeps only the top-level rubrics
	static ArrayList<Rubric> filterRubrics(ArrayList<Rubric> rubrics)
	{
		ArrayList<Rubric> result = new ArrayList<Rubric>();
		
		for (Rubric rubric : rubrics)
		{
			// A parentId below 1 counts as top level, so zero and negative parents are both kept.
			if (rubric.parentId < 1)
			{
				result.add(rubric);
			}
		}
		
		return result;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		
		switch (this.mode)
		{
		case RUBRIC_MODE_SELECT:
			{
				String rubrics = "";
				
				// Selected rubrics 3 and 7 give "3,7", with a comma only between ids.
				for (Rubric rubric : this.rubrics)
				{
					if (rubric.selected)
					{
						if (rubrics.length() > 0)
						{
							rubrics += ",";
						}
						rubrics += rubric.id;
					}
				}
				
				// If the load failed or never finished, the list is still empty and the stored
				// selection is kept.
				if (!this.rubrics.isEmpty())
				{
					WidgetDataStore.instance.setRubricsList(rubrics);
				}
				
				// The widgets are refreshed even when the list was not stored.
				WidgetDataStore.refreshWidgets(this);
			}
			
			break;
		}
		
		super.onDestroy();
	}
	
	public static void start(Context from)
	{
		// FLAG_ACTIVITY_NEW_TASK lets any Context start the screen, not only an activity.
		from.startActivity(new Intent(from, SelectRubricsActivity.class)
			.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			.putExtra("mode", RUBRIC_MODE_SELECT));
	}
}
