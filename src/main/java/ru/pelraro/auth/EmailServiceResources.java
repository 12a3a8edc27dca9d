package ru.pelraro.auth;

/**
 * Holder class for the MailServiceResources enum.
 */
public final class EmailServiceResources {
}
