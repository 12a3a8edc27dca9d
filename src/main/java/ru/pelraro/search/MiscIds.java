/*
 * Six integer constants whose values rise strictly in declaration order, above every Layout value
 * and below every Strings value.
 */
package ru.pelraro.search;

public final class MiscIds {

	public static final int authorization_services = 2131034112;
	public static final int large_widget_info = 2131034113;
	public static final int medium_widget_info = 2131034116;
	public static final int menu = 2131034117;
	public static final int widget1x4 = 2131034119;
	public static final int widget4x4 = 2131034120;
}
