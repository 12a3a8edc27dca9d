/*
 * Sends the user's confirmation code to the sign-up confirm endpoint and records the outcome.
 * buildEntity pairs the code with the captcha value held in the shared AccountData, and buildUrl
 * targets api/v1/user/signup/confirm. The inherited handleResponse passes the server's JSON
 * envelope to onSuccess, which keeps its body for getResponseBody, or to onError, which fills the
 * list returned by getErrors. setListener hands the command straight to the given listener and
 * does not store it.
 */
package ru.pelraro.registration.signup;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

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
import ru.pelraro.auth.request.HttpResponse2;
import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorValues;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

/**
 * Confirms the sign-up with the code entered by the user
 */
@LogConfig(logLevel = Level.V, logTag = "RegCheckCmd")
public class ConfirmCodeCmd extends RegistrationBaseCmd implements CookieSignUpCallbackTarget {
    private static final Log log = Log.getLog(ConfirmCodeCmd.class);

    /**
     * Stays null until onError gets an error status that yields at least one entry.
     */
    private ArrayList<ErrorValues> errors;
    /**
     * Code given to the constructor, sent as the "value" inside reg_token.
     */
    private String code;
    /**
     * Body string of a successful reply; null until one arrives.
     */
    private String responseBody;

    public ConfirmCodeCmd(Context context, AccountData accountData, String code, Bundle bundle) {
        super(context, accountData, bundle);
        this.code = code;
    }


    @Override
    protected final StringEntity buildEntity() throws UnsupportedEncodingException {

        List<NameValuePair> params = new ArrayList<>();
        try {
            // reg_token is a JSON string inside a form field. For captcha id "abc" and code "1234"
            // it reads {"id":"abc","value":"1234"}.
            JSONObject json = new JSONObject();
            json.put("id", getAccountData().getCaptcha());
            json.put("value", code);

            params.add(new BasicNameValuePair("reg_token", json.toString()));
            params.add(new BasicNameValuePair("email", getAccountData().getAuthAccount()));

        }  catch (JSONException e) {
            // A failure can only come from put, before either pair is added, so the form is then
            // sent empty.
            e.printStackTrace();
        }

        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
    }


    public final  ArrayList<ErrorValues> getErrors() {
        return errors;
    }

    @Override
    protected final Uri buildUrl(ApiHost apiConfig) {
        return apiConfig.getUriBuilder().appendPath("api")
                .appendPath("v1")
                .appendPath("user")
                .appendPath("signup")
                .appendPath("confirm")
                .appendQueryParameter("htmlencoded", "false")
                .appendQueryParameter("client", "mobile")
                .build();
    }

    @Override
    protected final void onError(HttpResponse2 response) {
        try {
            JSONObject object = new JSONObject(response.getText());

            String body = object.getString("body");

            // The envelope's own "status" picks the branch, not the HTTP code. For 400 the body
            // holds per-field errors; other codes are mapped by buildErrors.
            int status = object.getInt("status");
            if (status == 400) {
                setStatus(ResponseStatus.ERROR);
                errors = parseErrors(body);

            } else {

                // A code that buildErrors does not map, such as 401, gives an empty result. The
                // status still becomes ERROR, but errors keeps its previous value.
                ArrayList<ErrorValues> result = buildErrors(status, body);
                if (result.size() > 0) {
                    setStatus(ResponseStatus.ERROR);
                    errors = result;
                } else
                    setStatus(ResponseStatus.ERROR);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected final void onSuccess(HttpResponse2 response) {
        try {
            JSONObject object = new JSONObject(response.getText());
            String message = object.getString("body");
            setStatus(ResponseStatus.OK);
            // Set only after "body" was read. A reply without that key leaves both responseBody
            // and the status unchanged.
            responseBody = message;
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final String getResponseBody() {
        return responseBody;
    }

    @Override
    public final void setListener(CookieSignUpResponseListener listener) {
        // The listener is not kept: it is called at once with this command in its current state.
        listener.onSignUpResult(this);
    }
}
