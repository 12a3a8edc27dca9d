/*
 * Signs in with a username and password using the password grant. Both are posted with the client
 * id to the token endpoint of OAuthSessionRequest, which parses the reply and stores the tokens.
 */
package ru.pelraro.auth.request;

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

@Log.LogConfig(logTag = "OAuthLogin", logLevel = Log.Level.V)
public class OAuthLoginRequest extends OAuthSessionRequest {

    private static final Log LOG = Log.getLog(OAuthLoginRequest.class);

    /**
     * Held only to build the request body.
     */
    private final String username;
    private final String password;

    public OAuthLoginRequest(ApiHost apiHost, OAuthParams oAuthParams, String username, String password) {
        super(apiHost, oAuthParams);
        this.username = username;
        this.password = password;
    }

    @Override
    protected final StringEntity createBody() throws UnsupportedEncodingException {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("client_id", getOauthClient().getClientId()));
        params.add(new BasicNameValuePair("grant_type", "password"));
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("password", password));
        // Form-encoded as UTF-8, so non-ASCII passwords keep their bytes. Unlike
        // OAuthLoginCodeRequest, no Basic header with the client secret is added here.
        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
    }
}
