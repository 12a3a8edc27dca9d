/*
 * Configures the auth API endpoint: the "auth" section with default scheme and host resources, an
 * optional user agent taken from the bundle, and a device language query parameter.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import ru.pelraro.ApiConfig;
import ru.pelraro.deviceinfo.DeviceIdentity;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

public class AuthUrlBuilder extends ApiConfig {

    private final static Log log = Log.getLog(AuthUrlBuilder.class);

    private final String userAgent;

    public AuthUrlBuilder(Context context, Bundle bundle) {
        super(context, "auth", ResourceIds.auth_default_scheme, ResourceIds.auth_default_host, bundle);
        // A null bundle leaves no override, so the superclass agent is used.
        this.userAgent = bundle != null ? bundle.getString("user-agent") : null;
    }

    @Override
    public final String getUserAgent() {
        // An empty string counts as absent, the same as null.
        return TextUtils.isEmpty(this.userAgent) ? super.getUserAgent() : this.userAgent;
    }

    @Override
    public final void appendParams(Uri.Builder uriBuilder) {
        // Lang is appended before the superclass parameters, so it comes first in the query
        // string.
        uriBuilder.appendQueryParameter("Lang", DeviceIdentity.create(this.getContext()).getDeviceInfo().getLanguage());
        super.appendParams(uriBuilder);
    }

}
