/*
 * Callback through which the service picker reports the mail service the user tapped.
 */
package ru.pelraro.auth;

public interface EmailServiceSelectListener {
    void onServiceSelected(final EmailServiceResources.MailServiceResources service);
}
