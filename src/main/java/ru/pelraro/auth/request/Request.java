/*
 * Base for commands that run once and report a ResponseStatus. The constructor sets the status to
 * NEW, and execute moves it on.
 */
package ru.pelraro.auth.request;

import ru.pelraro.util.log.Log;

public abstract class Request {
    @SuppressWarnings("unused")
	private static final Log log = Log.getLog(Request.class);
    /**
     * HttpRequestCommand.execute refuses to run unless this is still NEW.
     */
    private ResponseStatus status;

    public abstract void execute();

    public Request() {
        setStatus(ResponseStatus.NEW);
    }

    public void setStatus(ResponseStatus responseStatus) {
        this.status = responseStatus;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    /**
     * The shown commands set NEW, OK, ERROR and IO_ERROR. RequestChain copies whatever status its
     * commands end with.
     */
    public enum ResponseStatus {
        NEW,
        OK,
        INVALID_LOGIN,
        ERROR,
        OAUTH_REQUIRED,
        OAUTH_OUTLOOK_REQUIRED,
        EXTERNAL_ACCOUNT_REGISTRATION_REQUIRED,
        CAPTCHA_ERROR,
        IO_ERROR,
        MAIL_SERVER_SETTINGS_REQUIRED,
        CAPCHA,
        MRIM_DISABLED,
        MAIL_SECOND_STEP_REQUIRED
    }
}
