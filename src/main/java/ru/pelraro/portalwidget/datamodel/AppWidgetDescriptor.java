/*
 * Holds the resource ids for one app entry (name, icon, package, store link) plus a mutable
 * counter.
 */
package ru.pelraro.portalwidget.datamodel;

public class AppWidgetDescriptor {
	public int name_res_id;

	public int image_res_id;

	public int package_res_id;

	public int market_url_res_id;

	public int counter;

	public AppWidgetDescriptor(int image_res_id, int name_res_id, int package_res_id, int market_url_res_id) {
		super();
		this.image_res_id = image_res_id;
		this.name_res_id = name_res_id;
		this.package_res_id = package_res_id;
		this.market_url_res_id = market_url_res_id;
	}
	
	public void setCounter(int counter){
		this.counter = counter;
	}
	
	@Override
	public boolean equals(final Object o) {
		// Equality uses name_res_id only, so two descriptors with the same name resource are equal
		// whatever their other ids or counters are.
		return ((o instanceof AppWidgetDescriptor) && ((AppWidgetDescriptor)o).name_res_id == name_res_id);
	};
}
