/*
 * Trades a Google authorization code for a refresh token by posting a form to the fixed Google
 * token endpoint. No ApiHost is involved, so the constructor passes null. createBody builds the
 * grant_type, code, client_id and client_secret fields. onResponse keeps only refresh_token, which
 * getRefreshToken returns; it stays null unless the reply parses without an error key.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "GoogleOAuthExchangeAuthTokenRequest", logLevel = Log.Level.V)
public class GoogleOAuthExchangeAuthTokenRequest extends BaseRequest {
    private static final Log LOG = Log.getLog(GoogleOAuthExchangeAuthTokenRequest.class);

    private final String code;
    private final String clientId;
    private final String clientSecret;

    private String refreshToken;

    public GoogleOAuthExchangeAuthTokenRequest(String code, String clientId, String clientSecret) {
        super(null);
        this.code = code;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    @Override
    protected final StringEntity createBody() throws UnsupportedEncodingException {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("grant_type", "authorization_code"));
        params.add(new BasicNameValuePair("code", code));
        params.add(new BasicNameValuePair("client_id", clientId));
        params.add(new BasicNameValuePair("client_secret", clientSecret));

        // No charset is passed here, unlike the other form bodies, so the library's default
        // encoding applies to the values.
        return new UrlEncodedFormEntity(params);
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        return Uri.parse("https://accounts.google.com/o/oauth2/token");
    }

    /**
     * Empty, so this class adds nothing to the query; every field goes in the body that createBody
     * builds.
     */
    @Override
    protected final void appendParameters(Uri.Builder paramsBuilder) {
    }

    @Override
    protected final void onResponse(HttpResponse2 response) {
        final String text = response.getText();
        JSONObject responseObject;
        try {
            responseObject = new JSONObject(text);
            // A reply with an error key is logged in full and marked ERROR. Otherwise a missing
            // refresh_token throws and also ends in ERROR, with the raw text logged at debug
            // level.
            if (!responseObject.has("error")) {
                refreshToken = responseObject.getString("refresh_token");

                setStatus(Request.ResponseStatus.OK);
            } else {
                setStatus(Request.ResponseStatus.ERROR);
                LOG.e(String.format("Google OAuth error response: %s", text));
            }
        } catch (JSONException e) {
            setStatus(Request.ResponseStatus.ERROR);
            LOG.e("Error while parsing JSON", e);
            LOG.d(text);
        }
    }
}
