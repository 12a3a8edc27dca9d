/*
 * Wraps another ApiHost and adds this installation's id as the DeviceSecret query parameter; the
 * URL builder, user agent and extra parameters all come straight from the wrapped host.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.net.Uri;

import ru.pelraro.ApiHost;
import ru.pelraro.deviceinfo.InstallationId;

final class DeviceSecretUriBuilder implements ApiHost {

    final SmsAuthStrategy owner;

    final ApiHost delegate;

    final Context context;

    DeviceSecretUriBuilder(SmsAuthStrategy owner, ApiHost delegate, Context context) {
        this.owner = owner;
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public final Uri.Builder getUrlBuilder() {
        return this.delegate.getUrlBuilder();
    }

    @Override
    public final String getUserAgent() {
        return this.delegate.getUserAgent();
    }

    @Override
    public final void appendParams(Uri.Builder builder) {
        // Added before the delegate's own parameters, so DeviceSecret comes first in the query.
        builder.appendQueryParameter("DeviceSecret", InstallationId.get(this.context));
        this.delegate.appendParams(builder);
    }

    @Override
    public final void appendExtraParams(Uri.Builder builder) {
        this.delegate.appendExtraParams(builder);
    }

}
