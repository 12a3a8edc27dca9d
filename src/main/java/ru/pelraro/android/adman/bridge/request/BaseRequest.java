/*
 * Builds the JSON envelope {"method": name, "data": {...}} sent to the JavaScript layer;
 * subclasses fill the protected data object after super() returns.
 */
package ru.pelraro.android.adman.bridge.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseRequest implements Request2
{
    private String method;
    private JSONObject envelope;
    protected JSONObject data;

    public BaseRequest(String method)
    {
        envelope = new JSONObject();
        data = new JSONObject();

        this.method = method;

        try
        {
            envelope.put("method", method);
            // The data object is stored by reference, so fields that subclasses put into it later
            // appear inside the envelope.
            envelope.put("data", data);
        }
        catch (JSONException e)
        {
            // never happen
        }
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.bridge.request.Request2#getEnvelope()
     */
    @Override
    public final JSONObject getEnvelope()
    {
        return envelope;
    }
}
