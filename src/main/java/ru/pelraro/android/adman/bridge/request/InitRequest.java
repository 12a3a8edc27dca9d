/*
 * Builds the "init" request, placing the banners JSON under "bannersJSON" and a fixed "version"
 * value of 20 in the data object.
 */
package ru.pelraro.android.adman.bridge.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitRequest extends BaseRequest
{
    public InitRequest(JSONObject bannersJson)
    {
        super("init");
        try
        {
            data.put("bannersJSON", bannersJson);
            data.put("version", 20);
        }
        catch (JSONException e)
        {
            // never happen
        }
    }
}
