/*
 * Uninstantiable holder of one enum whose constants split each server setting into incoming and
 * outgoing host, port and login, beside the e-mail and password.
 */
package ru.pelraro.auth.request;

/**
 * The fields of an account's mail server settings that the server can refuse.
 */
public final class MailServerParametersRequest {

    private MailServerParametersRequest() {
    }

    public enum ENUM_INVALID_FIELD {
        EMAIL,
        PASSWORD,
        INCOMING_HOST,
        INCOMING_PORT,
        INCOMING_LOGIN,
        OUTGOING_HOST,
        OUTGOING_PORT,
        OUTGOING_LOGIN
    }
}
