/*
 * Describes one server that requests are sent to. The scheme and host are read from string
 * resources once, in the constructor, and getUrlBuilder starts every request address from them.
 * The optional extras bundle feeds two of the ApiHost hooks: a serialized device-info object whose
 * parameters are appended, and a user-agent override. The device id is appended to every request
 * whether or not extras were given.
 */
package ru.pelraro;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import ru.pelraro.deviceinfo.DeviceInfo;
import ru.pelraro.deviceinfo.DeviceIdGenerator;
import ru.pelraro.resources.ResourceIds;

/**
 * One named server of the app ("auth", "oauth", "new_mail_api", "goauth", "registration", "doreg"):
 * scheme and host come from its string resources. The extras may carry "user-agent" and a
 * "deviceInfo" (a DeviceInfo) whose parameters go into every request.
 */
public class ApiConfig implements ApiHost {

    private final Context context;
    private final String name;
    private final String scheme;
    private final String host;
    private final Bundle extras;

    public ApiConfig(Context context, String name, int schemeRes, int hostRes) {
        this(context, name, schemeRes, hostRes, null);
    }

    public ApiConfig(Context context, String name, int schemeRes, int hostRes, Bundle extras) {
        this.context = context;
        this.name = name;
        // Read once, so a later resource or locale change does not alter this instance; an unknown
        // resource id throws here.
        this.scheme = context.getString(schemeRes);
        this.host = context.getString(hostRes);
        this.extras = extras;
    }

    public final Context getContext() {
        return context;
    }

    public final String getName() {
        return name;
    }

    @Override
    public Uri.Builder getUrlBuilder() {
        return new Uri.Builder().scheme(scheme).authority(host);
    }

    /**
     * The device parameters of the "deviceInfo" extra, when the caller gave one.
     */
    @Override
    public void appendParams(Uri.Builder builder) {
        // A null bundle, a missing key and a value of another type all end the same way: no device
        // parameters are appended.
        Object deviceInfo = extras == null ? null : extras.getSerializable("deviceInfo");
        if (deviceInfo instanceof DeviceInfo) {
            ((DeviceInfo) deviceInfo).appendParams(builder);
        }
    }

    /**
     * The device id, which tells this device apart in every request.
     */
    @Override
    public void appendExtraParams(Uri.Builder builder) {
        // Reached through ApiHost.addCommonParams after appendParams, so DeviceId follows the
        // device parameters in the query.
        builder.appendQueryParameter("DeviceId", DeviceIdGenerator.generate(context));
    }

    @Override
    public String getUserAgent() {
        String userAgent = extras == null ? null : extras.getString("user-agent");
        // isEmpty treats both null and "" as absent. Without an override the agent is built as
        // "<package>/<app_version> (Android <release>; <model>)".
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        return context.getPackageName() + "/" + context.getString(ResourceIds.app_version)
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    @Override
    public String toString() {
        return name + " " + scheme + "://" + host;
    }
}
