/*
 * Plain fields of one currency rate as read from the informer reply.
 */
package ru.pelraro.portalwidget.datamodel.informer;

/**
 * One currency rate of the informer; incr is "plus" when the rate went up.
 */
public class Currency {
	public String isoCode;
	public double rate;
	public double incrNum;
	public String incr;
}
