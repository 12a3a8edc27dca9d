/*
 * Builds the "updateBanners" request, which passes a new banners JSON to the page under
 * "bannersJSON" and sets no other data fields.
 */
package ru.pelraro.android.adman.bridge.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateBannersRequest extends BaseRequest
{
    public UpdateBannersRequest(JSONObject bannersJson)
    {
        super("updateBanners");

        try
        {
            data.put("bannersJSON", bannersJson);
        }
        catch (JSONException e)
        {
            // never happen
        }
    }
}
