/*
 * Trades a stored refresh token for a new access token at the token endpoint inherited from
 * OAuthSessionRequest. The constructor puts the refresh token into the shared session state and
 * createBody reads it back. onResponse replaces the base parsing because this reply needs only an
 * access token, so the refresh token keeps the value passed in.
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
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "OAuthAccessRefresh", logLevel = Log.Level.V)
public class OAuthAccessRefreshRequest extends OAuthSessionRequest {

    private static final Log LOG = Log.getLog(OAuthAccessRefreshRequest.class);

    public OAuthAccessRefreshRequest(ApiHost apiHost, OAuthParams oAuthParams, String refreshToken) {
        super(apiHost, oAuthParams);
        setRefreshToken(refreshToken);
    }

    @Override
    protected final StringEntity createBody() throws UnsupportedEncodingException {
        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("client_id", getOauthClient().getClientId()));
        params.add(new BasicNameValuePair("grant_type", "refresh_token"));
        params.add(new BasicNameValuePair("refresh_token", getRefreshToken()));
        // The values are form-encoded as UTF-8, and grant_type refresh_token selects this flow.
        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
    }

    @Override
    protected final void onResponse(HttpResponse2 response) {
        LOG.d("response received");
        try {
            final JSONObject json = new JSONObject(response.getText());
            // Success needs only access_token. If expires_in is missing, the throw comes after the
            // new access token is stored, so the token is kept but the status is ERROR.
            if (json.has("access_token")) {
                setAccessToken(json.getString("access_token"));
                setExpiresIn(json.getLong("expires_in"));
                setStatus(Request.ResponseStatus.OK);
            } else if (json.has("error_code")) {
                // Error replies go through handleErrorCode; for example, error_code 3 becomes
                // INVALID_LOGIN.
                setErrorCode(json.getInt("error_code"));
                setErrorMessage(json.getString("error"));
                handleErrorCode();
            } else {
                setStatus(Request.ResponseStatus.ERROR);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setStatus(Request.ResponseStatus.ERROR);
        }
    }
}
