/*
 * Smaller widget variant that keeps all base behaviour and reports 2x4 on install.
 */
package ru.pelraro.portalwidget.datamodel;

public class MailRuAppWidgetProvider24 extends MailRuAppWidgetProvider {
	@Override
	public String getDescription() {
		return "2x4";
	}
}
