/*
 * Checked exception with no message or cause, only a fixed serial version.
 */
package ru.pelraro.portalwidget.networking.serverapi;

public class MailRuPortalWidgetAuthException extends Exception  {

    private static final long serialVersionUID = 1L;

    public MailRuPortalWidgetAuthException() {
        super();
    }
}
