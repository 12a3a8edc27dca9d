package ru.pelraro.portalwidget.ui.activity;

import ru.pelraro.portalwidget.datamodel.informer.City;

/**
 * Picked-city state that the click listener records for the confirm listener.
 */
final class CitySearchState
{
	final Settings settings;
	public City selectedCity;
	
	private CitySearchState(Settings settings)
	{
		this.settings = settings;
	}
	
	/**
	 * The byte argument is ignored. It only gives a package-visible constructor.
	 */
	CitySearchState(Settings settings, byte dummy)
	{
		this(settings);
	}
}
