/*
 * Configuration screen for one home-screen widget. It reads the widget id from the launching
 * intent and preselects the saved colour and transparency. setW writes the new colour, redraws the
 * widget and returns RESULT_OK with the id. The colour list and the seek bar hold the choice until
 * setW reads them, and setW relies on the fields that onCreate sets.
 */
package ru.pelraro.search.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;

import java.util.Arrays;

import ru.pelraro.search.Layout;
import ru.pelraro.search.MediumWidgetProvider;
import ru.pelraro.search.ViewIds;
import ru.pelraro.search.storage.news.NewsStore;
import ru.pelraro.search.storage.widget.WidgetSettings;
import ru.pelraro.search.util.AnalyticsTracker;

public class WidgetConfigure extends Activity {
	NewsStore newsLoader;
	int widgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	/**
	 * Row 0 holds the labels shown in the list and row 1 the matching ARGB hex strings; the two
	 * rows share indexes.
	 */
	final String[][] colorOptions =

					{
									{ "Синяя", "Белая", "Темная" }, { "#99004479", "#99FFFFFF", "#99000000" }// Цвета
					};
	private ListView colorList;
	SeekBar transparencySeekBar;
	/**
	 * Seek bar progress is stored as alpha minus this base, so alpha 0x99 (153) appears as
	 * progress 53.
	 */
	final int alphaBase = 100;
	int selectedColorIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.search_widget_configure);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		}
		if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
		}

		WidgetSettings prefs = new WidgetSettings(widgetId, this);
		int widgetColor = Color.parseColor(prefs.getColor());
		// This is the index of the saved colour among the options, or -1 when it matches none. For
		// example, after a transparency change has altered its alpha digits, selectedColorIndex
		// keeps its default of 0.
		int optionIndex = Arrays.asList(colorOptions[1]).indexOf(prefs.getColor());

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, colorOptions[0]);
		colorList = (ListView) findViewById(ViewIds.listView);
		colorList.setAdapter(adapter);
		colorList.setItemsCanFocus(false);
		colorList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		colorList.setItemChecked(optionIndex, true);
		if (optionIndex >= 0) {
			selectedColorIndex = optionIndex;
		}
		colorList.setOnItemClickListener(new ColorItemClickListener(this));
		transparencySeekBar = (SeekBar) findViewById(ViewIds.transp);
		transparencySeekBar.setProgress(Color.alpha(widgetColor) - alphaBase);
		transparencySeekBar.setOnSeekBarChangeListener(new TransparencyChangeListener(this));
		newsLoader = new NewsStore(this, -1);

	}

	public void setW(View v) {
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
		WidgetSettings prefs = new WidgetSettings(widgetId, this);
		int colorID = Color.parseColor(colorOptions[1][selectedColorIndex]);
		// The chosen colour's RGB is kept and its alpha is rebuilt from the bar. Progress 53 with
		// #99004479 gives alpha 153, which is saved as #99004479 again. Because the alpha is at
		// least 100, the hex string keeps all eight digits.
		int newColor = android.graphics.Color.argb(transparencySeekBar.getProgress() + alphaBase, Color.red(colorID), Color.green(colorID), Color.blue(colorID));
		prefs.setColor("#" + Integer.toHexString(newColor).toUpperCase());
		MediumWidgetProvider.updateWidgetForId(this, appWidgetManager, widgetId,
				newsLoader.getNews());
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(RESULT_OK, resultValue);
		AnalyticsTracker tracker = new AnalyticsTracker(this);
		tracker.initTracker();
		tracker.trackWidgetInstalled();
		finish();
	}

}
