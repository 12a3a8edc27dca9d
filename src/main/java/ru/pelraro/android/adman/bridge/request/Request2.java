package ru.pelraro.android.adman.bridge.request;

import org.json.JSONObject;

/**
 * Anything that can be sent to the JavaScript side as a JSON envelope.
 */
public interface Request2
{

    /**
     * Get request data in JSON format sent to JavaScript.
     * 
     * @return JSON object
     */
    public abstract JSONObject getEnvelope();

}
