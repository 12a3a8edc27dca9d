/*
 * Holds a server-side field error as an ErrorStatus paired with its message; Serializable, so
 * instances can be put into Bundles and Intents.
 */
package ru.pelraro.registration.ui;

import java.io.Serializable;

import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "ErrorValues")
public class ErrorValues implements Serializable
{
    private static final Log LOG = Log.getLog(ErrorValues.class);

    private ErrorStatus status;
    private String message;

    public ErrorValues(ErrorStatus status, String message) {
        super();
        this.status = status;
        this.message = message;
    }

    public final ErrorStatus getStatus() {
        return status;
    }

    public final String getMessage() {
        return message;
    }

}
