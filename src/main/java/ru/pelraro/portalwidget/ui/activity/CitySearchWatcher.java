package ru.pelraro.portalwidget.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

/**
 * Watches the city input and starts a search for each change in length that picking a suggestion
 * did not make.
 */
final class CitySearchWatcher implements TextWatcher
{
	final Settings settings;
	final CitySearchState state;
	final ProgressBar progressBar;
	final AutoCompleteTextView cityInput;
	
	/**
	 * Indicates that search is running.
	 */
	boolean searching;
	
	/**
	 * Length of last input that was under search.
	 */
	int lastLength;
	
	CitySearchWatcher(Settings settings, CitySearchState state, ProgressBar progressBar,
			AutoCompleteTextView cityInput)
	{
		this.settings = settings;
		this.state = state;
		this.progressBar = progressBar;
		this.cityInput = cityInput;
		
		this.searching = false;
		this.lastLength = 0;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// Not needed
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Only changes that alter the text length lead to a search.
		if (count != before)
		{
			// The text change made by picking a suggestion comes before the pick's click
			// listener runs, and starts no search.
			if (!cityInput.isPerformingCompletion())
				startSearch(s);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		// Not needed
	}
	
	final void startSearch(CharSequence s)
	{
		// At most one search runs at a time, and text of two characters or fewer is never
		// searched.
		if (!searching && s.length() > 2)
		{
			// The length is kept so the finished task can tell whether the text changed meanwhile.
			lastLength = s.length();
			CitySearchTask task = new CitySearchTask(this);
			task.execute(s.toString());
		}
	}
}
