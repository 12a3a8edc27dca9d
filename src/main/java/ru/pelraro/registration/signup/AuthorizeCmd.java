/*
 * Sends the captcha answer that confirms a sign-up and keeps the outcome for a listener. The
 * connection carries the captcha cookie. The form body carries the account email and a JSON
 * reg_token holding the captcha id and the typed answer. A good reply fills authToken and a failed
 * one fills errors, and callers read them after the request has run. visit hands the command to
 * the listener's authorize callback.
 */
package ru.pelraro.registration.signup;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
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
import ru.pelraro.auth.request.HttpResponse2;
import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorValues;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

/**
 * Confirms the sign-up that SecurityQuestionCmd started with the answer to the captcha: the answer
 * goes with the sign-up id, and the captcha's mrcu cookie (kept as the captcha url) names the
 * image it answers. The reply's body is the token for CookieCmd.
 */
@LogConfig(logLevel = Level.V, logTag = "RegAuthorizeCmd")
public class AuthorizeCmd extends RegistrationBaseCmd implements SecurityQuestionVisitable {
    private static final Log log = Log.getLog(AuthorizeCmd.class);

    /**
     * This stays null until onError parses a reply, and also when that reply cannot be read.
     */
    private List<ErrorValues> errors;
    /**
     * Set only by a successful reply whose JSON holds a body string.
     */
    private String authToken;

    public AuthorizeCmd(Context context, AccountData accountData, Bundle params) {
        super(context, accountData, params);
    }

    @Override
    protected final void configureConnection(HttpURLConnection connection) {
        // The cookie header is added before the base class applies its own connection settings.
        connection.addRequestProperty("Cookie", "mrcu=" + getAccountData().getCaptchaUrl());
        super.configureConnection(connection);
    }

    @Override
    protected final StringEntity buildEntity() throws UnsupportedEncodingException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {
            JSONObject json = new JSONObject();
            json.put("id", getAccountData().getCaptcha());
            json.put("value", getAccountData().getCaptchaCode());
            params.add(new BasicNameValuePair("reg_token", json.toString()));
            params.add(new BasicNameValuePair("email", getAccountData().getAuthAccount()));
        } catch (JSONException e) {
            // On a JSON failure the exception is only logged, and the entity is still built,
            // possibly empty, and sent.
            log.e("reg_token", e);
        }
        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
    }

    @Override
    protected final Uri buildUrl(ApiHost apiConfig) {
        // Resolves to the host's api/v1/user/signup/confirm path.
        return apiConfig.getUriBuilder().appendPath("api").appendPath("v1").appendPath("user")
                .appendPath("signup").appendPath("confirm").build();
    }

    @Override
    protected final void onSuccess(HttpResponse2 response) {
        try {
            // A reply without a string body counts as an error, and authToken stays null.
            authToken = new JSONObject(response.getText()).getString("body");
            setStatus(ResponseStatus.OK);
        } catch (JSONException e) {
            setStatus(ResponseStatus.ERROR);
        }
    }

    /**
     * 400 carries the refused fields (a wrong answer is "reg_anketa.capcha"); other statuses are
     * mapped by buildErrors.
     */
    @Override
    protected final void onError(HttpResponse2 response) {
        setStatus(ResponseStatus.ERROR);
        try {
            JSONObject object = new JSONObject(response.getText());
            int status = object.getInt("status");
            // For other statuses, optString passes an empty string when the body is missing, so a
            // 500 with no body maps from the status alone.
            errors = status == 400 ? parseErrors(object.getString("body")) : buildErrors(status, object.optString("body"));
        } catch (JSONException e) {
            // An unreadable reply leaves errors null while the status stays ERROR.
            log.e("unreadable reply", e);
        }
    }

    public final String getAuthToken() {
        return authToken;
    }

    public final List<ErrorValues> getErrors() {
        return errors;
    }

    @Override
    public final void visit(SignUpResponseListener listener) {
        // The listener receives this command through its authorize-specific callback.
        listener.onAuthorizeResult(this);
    }
}
