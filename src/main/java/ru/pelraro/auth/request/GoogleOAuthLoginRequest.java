/*
 * Builds a Google login request that sends the client credentials, refresh token and scope in the
 * query string of oauth2_google_token on the API host. The values come from accessors inherited
 * from BaseOAuthLoginRequest. Response handling is inherited as well, since no onResponse is
 * defined here.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "GoogleOAuthLoginRequest", logLevel = Log.Level.V)
public class GoogleOAuthLoginRequest extends BaseOAuthLoginRequest {

    private static final Log LOG = Log.getLog(GoogleOAuthLoginRequest.class);

    public GoogleOAuthLoginRequest(ApiHost apiHost, String refreshToken, OAuthParams oAuthParams) {
        super(apiHost, refreshToken, oAuthParams);
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("client_id", getOAuthParams().getClientId()));
        params.add(new BasicNameValuePair("client_secret", getOAuthParams().getClientSecret()));
        params.add(new BasicNameValuePair("refresh_token", getRefreshToken()));
        params.add(new BasicNameValuePair("scope", getOAuthParams().getScope()));
        params.add(new BasicNameValuePair("simple", "1"));
        params.add(new BasicNameValuePair("mob_json", "1"));

        // URLEncodedUtils percent-encodes the parameters once, and encodedQuery stops the builder
        // from encoding them a second time. Unlike OAuthFormRequest, this URI has no cgi-bin
        // segment and no o2client parameter.
        return apiHost.getUriBuilder()
                .appendPath("oauth2_google_token")
                .encodedQuery(URLEncodedUtils.format(params, "UTF-8"))
                .build();
    }
}
