/*
 * Second step of the phone sign-up: asks api/v1/tokens/send to deliver a code to the user's phone.
 * The token id is the captcha that the phone step stored in AccountData, and target names the
 * flow, "user/signup" by default. accept reports every result through onErrorResult, where the
 * chain's listener copies status and errors.
 */
package ru.pelraro.registration.signup;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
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
 * Sends the registration token to the phone.
 * Invoked if {@link PhoneCodeCmd} was successful
 */

@LogConfig(logLevel = Level.V, logTag="RegTokenCmd")
public class SendTokenCmd extends RegistrationBaseCmd implements
        CodeCommandVisitor {
    private static final Log log = Log.getLog(SendTokenCmd.class);
    /**
     * The public constructor fixes it to "user/signup"; only the private one takes another value.
     */
    private final String target;
    private ArrayList<ErrorValues> errors;

    public SendTokenCmd(Context context, AccountData accountData,
                        Bundle extras) {
        this(context, accountData, "user/signup", extras);
    }

    private SendTokenCmd(Context context, AccountData accountData, String target, Bundle extras) {
        super(context, accountData, extras);
        this.target = target;
    }

    @Override
    protected final StringEntity buildEntity() throws UnsupportedEncodingException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        try {

            // Without a captcha from the earlier step, no entity is built and null is returned.
            if (getAccountData().getCaptcha() == null)
                return null;

            // For captcha "abc" the reg_token reads
            // {"id":"abc","target":"user/signup","format":"only_code","transport":"phone","address":<phone>}.
            JSONObject json = new JSONObject();
            json.put("id", getAccountData().getCaptcha());
            json.put("target", target);
            json.put("format", "only_code");
            json.put("transport", "phone");
            json.put("address", getAccountData().getPhone());

            params.add(new BasicNameValuePair("reg_token", json.toString()));
            params.add(new BasicNameValuePair("email", getAccountData().getAuthAccount()));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return new UrlEncodedFormEntity(params, HTTP.UTF_8);

    }

    @Override
    protected final void onError(HttpResponse2 response) {
        try {
            JSONObject object = new JSONObject(response.getText());

            String body = object.getString("body");

            int status = object.getInt("status");
            // For 400 the body holds per-field errors. Any other code goes through buildErrors,
            // and a code it does not map sets ERROR while leaving errors unchanged.
            if (status == HttpStatus.SC_BAD_REQUEST) {
                setStatus(ResponseStatus.ERROR);
                errors = parseErrors(body);

            } else {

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
        log.d("onPostExecuteRequest: " + response.getText());
        try {
            JSONObject object = new JSONObject(response.getText());
            // handleResponse calls this only for envelope status 200, so the check holds for it.
            // If "status" cannot be read as an int, the status is left unset.
            if (object.getInt("status") == HttpStatus.SC_OK)
                setStatus(ResponseStatus.OK);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected final Uri buildUrl(ApiHost apiConfig) {

        return apiConfig.getUriBuilder().appendPath("api").appendPath("v1").appendPath("tokens").appendPath("send")
                .build();
    }

    @Override
    public final void accept(RegistrationResponseListener main) {
        // Also called on success; the listener reads the status to tell the two apart.
        main.onErrorResult(this);
    }

    public final ArrayList<ErrorValues> getErrors() {
        return errors;
    }


}
