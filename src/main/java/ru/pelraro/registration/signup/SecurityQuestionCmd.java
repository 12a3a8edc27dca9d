/*
 * Posts the common registration form to api/v1/user/signup and records the outcome. A successful
 * reply's body is stored as the captcha in the shared AccountData. An error reply fills the list
 * read through getErrors. visit reports the command to a SignUpResponseListener through
 * onRegisterResult.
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
 * Sign-up request with the registration params;
 * on success the response body is stored as the captcha of the account data
 */

@LogConfig(logLevel = Level.V, logTag="RegQstCmd")
public class SecurityQuestionCmd extends RegistrationBaseCmd implements
        SecurityQuestionVisitable {
    private static final Log log = Log.getLog(SecurityQuestionCmd.class);


    /**
     * Null until an error reply has been parsed.
     */
    private List<ErrorValues> errors;

    public SecurityQuestionCmd(Context context, AccountData accountData,
                               Bundle bundle) {
        super(context, accountData, bundle);

    }

    @Override
    protected final void onSuccess(HttpResponse2 response) {

        try {
            JSONObject object = new JSONObject(response.getText());
            String res = object.getString("body");
            setStatus(ResponseStatus.OK);
            getAccountData().setCaptcha(res);
        } catch (JSONException e) {
            // A success reply without a readable "body" becomes ERROR here, not a silent no-op.
            setStatus(ResponseStatus.ERROR);
        }


    }

    @Override
    protected final void onError(HttpResponse2 response) {
        try {
            JSONObject object = new JSONObject(response.getText());

            String body = object.getString("body");

            int status = object.getInt("status");
            if (status == 400) {
                setStatus(ResponseStatus.ERROR);
                errors = parseErrors(body);

            } else {

                // For any non-400 status errors is replaced, so an unmapped code such as 401
                // leaves an empty list rather than null.
                ArrayList<ErrorValues> result = buildErrors(status, body);
                setStatus(ResponseStatus.ERROR);
                errors = result;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected final Uri buildUrl(ApiHost apiConfig) {
        return apiConfig.getUriBuilder().appendPath("api").appendPath("v1").appendPath("user").appendPath("signup")
                .build();
    }

    @Override
    public final void visit(SignUpResponseListener main) {
        main.onRegisterResult(this);

    }

    public final List<ErrorValues> getErrors() {
        return errors;
    }

    @Override
    protected final StringEntity buildEntity() throws UnsupportedEncodingException {
        // The body holds only the shared buildParams fields; nothing specific to this command is
        // added.
        List<NameValuePair> params = buildParams();

        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
    }
}
