/*
 * Serializes a subset of the inherited device fields into a JSON object with capitalized keys, and
 * sends that whole JSON text as one DeviceInfo query parameter. It does not add the separate
 * parameters the base class appends. Both overrides are final.
 */
package ru.pelraro.deviceinfo;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "AuthDeviceInfo")
public class AuthDeviceInfo extends DeviceInfo {

    private final static Log log = Log.getLog(AuthDeviceInfo.class);

    public AuthDeviceInfo(Context context) {
        super(context);
    }

    @Override
    public final String toJson() {

        JSONObject deviceJson = new JSONObject();

        try {

            deviceJson.put("OS", getPlatform());
            deviceJson.put("AppVersion", getAppVersion());
            deviceJson.put("Device", getModel());
            deviceJson.put("Timezone", getTimezone());
            deviceJson.put("DeviceName", getDeviceName());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return deviceJson.toString();
    }

    @Override
    public final void appendParams(Uri.Builder uri) {
        // Uri.Builder encodes the value, so the JSON braces and quotes reach the query string
        // escaped.
        uri.appendQueryParameter("DeviceInfo", toJson());
    }
}
