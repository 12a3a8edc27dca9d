/*
 * Posts a UTF-8 URL-encoded form to cgi-bin/doreg through BaseRequest, which writes the body from
 * buildEntity while it sets up the connection. The JSON reply gives the status and, when present,
 * the server's error text for getErrorMessage.
 */
package ru.pelraro.auth.request;

import android.content.Context;
import android.net.Uri;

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
import ru.pelraro.util.log.Log;

/**
 * Finishes the registration of an account the sign-in found incomplete: the names the user gave
 * and the captcha answer, with the session of that sign-in and the captcha's id. The reply's
 * "status" names a ResponseStatus (OK, CAPTCHA_ERROR, ERROR with an "error" text).
 */
@Log.LogConfig(logLevel = Log.Level.V, logTag = "RegistrationRequest")
public class RegistrationRequest extends BaseRequest {
    private static final Log log = Log.getLog(RegistrationRequest.class);

    private final String lastName;
    private final String firstName;
    private final String captchaCode;
    private final String sessionId;
    private final String captchaId;
    private String errorMessage;

    /**
     * Takes the last name before the first name, while the form sends first_name before last_name.
     */
    public RegistrationRequest(ApiHost apiHost, String lastName, String firstName, String captchaCode,
                               String sessionId, String captchaId) {
        super(apiHost);
        this.lastName = lastName;
        this.firstName = firstName;
        this.captchaCode = captchaCode;
        this.sessionId = sessionId;
        this.captchaId = captchaId;
    }

    @Override
    protected final StringEntity buildEntity() throws UnsupportedEncodingException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("session_id", sessionId));
        params.add(new BasicNameValuePair("first_name", firstName));
        params.add(new BasicNameValuePair("last_name", lastName));
        params.add(new BasicNameValuePair("captcha_id", captchaId));
        params.add(new BasicNameValuePair("captcha", captchaCode));
        // Spaces become "+" and other characters outside the safe set become percent-encoded
        // UTF-8, so "Ann Lee" is sent as first_name=Ann+Lee.
        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
    }

    @Override
    protected final Uri buildUrl(ApiHost apiHost) {
        // Starts from getUriBuilder rather than getBaseUrlBuilder and carries no query parameters,
        // because every value goes in the body.
        return apiHost.getUriBuilder().appendPath("cgi-bin").appendPath("doreg").build();
    }

    @Override
    protected final void handleResponse(HttpResponse2 response) {
        try {
            JSONObject json = new JSONObject(response.getText());
            // Read before the status, so the error text is kept even when the status lookup then
            // fails.
            errorMessage = json.optString("error", null);
            setStatus(ResponseStatus.valueOf(json.getString("status")));
        } catch (JSONException | IllegalArgumentException e) {
            // On unreadable JSON errorMessage keeps its earlier value, null for a fresh request,
            // so ERROR then comes with no text.
            log.e("unreadable reply", e);
            setStatus(ResponseStatus.ERROR);
        }
    }

    /**
     * The server's text for an ERROR, or null when it gave none.
     */
    public final String getErrorMessage(Context context) {
        return errorMessage;
    }
}
