/*
 * Exchanges an authorization code for session tokens at the shared token endpoint. createBody
 * posts client_id, grant_type authorization_code and the code. configureConnection also sends the
 * client id and secret as HTTP Basic credentials. Reply parsing and token storage come from
 * OAuthSessionRequest.
 */
package ru.pelraro.auth.request;

import android.util.Base64;

import java.net.HttpURLConnection;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "OAuthLoginCode", logLevel = Log.Level.V)
public class OAuthLoginCodeRequest extends OAuthSessionRequest {
    private static final Log LOG = Log.getLog(OAuthLoginCodeRequest.class);

    private final String code;

    public OAuthLoginCodeRequest(ApiHost apiHost, OAuthParams oAuthParams, String code) {
        super(apiHost, oAuthParams);
        this.code = code;
    }

    @Override
    protected final StringEntity createBody() throws UnsupportedEncodingException {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("client_id", getOauthClient().getClientId()));
        params.add(new BasicNameValuePair("grant_type", "authorization_code"));
        params.add(new BasicNameValuePair("code", code));
        // Form-encoded as UTF-8; the code is sent as it was received.
        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
    }

    @Override
    protected final void configureConnection(HttpURLConnection conn) {
        // NO_WRAP: a line break in a header value is refused by the connection.
        final String authToken = Base64.encodeToString((getOauthClient().getClientId() + ":" + getOauthClient().getClientSecret()).getBytes(), Base64.NO_WRAP);
        // For client id app and secret s3, the encoded text is "app:s3". The header is set before
        // the base setup runs, so a base setting of the same header would replace it.
        conn.setRequestProperty("Authorization", "Basic " + authToken);
        super.configureConnection(conn);
    }

}
