/*
 * Shared base for the OAuth token requests that post a form to the token path of the API host.
 * Subclasses supply createBody. The reply is read into shared fields for refresh token, access
 * token, expiry and error details; subclasses can also set these through the setters, and callers
 * read them through the getters. handleErrorCode turns the stored error code into a status, so
 * errorCode must be set before it is called.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.util.log.Log;

public abstract class OAuthSessionRequest extends BaseRequest {
    private static final Log L = Log.getLog(OAuthSessionRequest.class);

    private String refreshToken;
    private String accessToken;

    /**
     * Copied unchanged from expires_in, with no conversion.
     */
    private long expiresIn;

    private int errorCode;
    private String errorMessage;
    private final OAuthParams oauthClient;

    public OAuthSessionRequest(ApiHost apiHost, OAuthParams oAuthParams) {
        super(apiHost);
        oauthClient = oAuthParams;
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        return apiHost.getUriBuilder().appendPath("token").build();
    }

    protected final void handleErrorCode() {
        // Only codes 1, 3 and 6 set a status. For example, 6 gives INVALID_LOGIN, while 2 leaves
        // whatever status was already set.
        switch (errorCode) {
            case 1:
                setStatus(Request.ResponseStatus.ERROR);
                break;
            case 3:
            case 6:
                setStatus(Request.ResponseStatus.INVALID_LOGIN);
                break;
        }
    }

    public final String getRefreshToken() {
        return refreshToken;
    }

    public final void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public final String getAccessToken() {
        return accessToken;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public final int getErrorCode() {
        return errorCode;
    }

    public final void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final OAuthParams getOauthClient() {
        return oauthClient;
    }

    @Override
    protected void onResponse(HttpResponse2 response) {
        L.d("response received");
        try {
            final JSONObject json = new JSONObject(response.getText());
            // Both tokens must be present for success. A reply with only one of them and no
            // error_code ends in ERROR.
            if (json.has("refresh_token") && json.has("access_token")) {
                refreshToken = json.getString("refresh_token");
                accessToken = json.getString("access_token");
                // A missing expires_in throws after both tokens are already stored, and the
                // status is ERROR.
                expiresIn = json.getLong("expires_in");
                setStatus(Request.ResponseStatus.OK);
            } else if (json.has("error_code")) {
                // If the error key is missing, the throw comes after errorCode is stored, which
                // gives ERROR instead of the mapped status.
                errorCode = json.getInt("error_code");
                errorMessage = json.getString("error");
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
