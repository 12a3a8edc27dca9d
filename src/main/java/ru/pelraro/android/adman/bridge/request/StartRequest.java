/*
 * Builds the "start" request with the banner format and orientation, plus an optional filter
 * listing banner ids to exclude.
 */
package ru.pelraro.android.adman.bridge.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.android.adman.data.BannerData;

public final class StartRequest extends BaseRequest
{
    public StartRequest(String format, BannerData[] excludedBanners, int orientation)
    {
        super("start");

        try
        {
            data.put("format", format);
            data.put("orientation", orientation);
            // The filter key is left out entirely when there is nothing to exclude; for example,
            // two banners with ids a and b give data.filter = {"excludeBanners": ["a","b"]}.
            if (excludedBanners != null && excludedBanners.length > 0)
            {
                JSONArray jsArray = new JSONArray();
                BannerData excludedBanner;
                for (int i = 0, bannersLength = excludedBanners.length; i < bannersLength; i++)
                {
                    excludedBanner = excludedBanners[i];
                    jsArray.put(excludedBanner.getId());
                }
                JSONObject filter = new JSONObject();
                filter.put("excludeBanners", jsArray);
                data.put("filter", filter);
            }
        }
        catch (JSONException e)
        {
            // never happen
        }
    }
}
