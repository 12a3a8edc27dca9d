/*
 * Checked exception whose message is the localized error text chosen by the API helpers.
 */
package ru.pelraro.portalwidget.networking.serverapi;

public class MailRuPortlaWidgetApiException extends Exception  {

    private static final long serialVersionUID = 4874128238297284878L;

    public MailRuPortlaWidgetApiException(String message) {
        super(message);
    }
}
