/*
 * First step of the phone sign-up. It posts the common registration form plus the phone to
 * api/v1/user/signup. On success the response body is written into AccountData as the captcha,
 * which SendTokenCmd later reads as the token id. accept reports this command through
 * onConfirmResult, which lets RegistrationCmd move on to its next step.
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
import org.json.JSONArray;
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
 * Command obtains registration code from phone number
 */
@LogConfig(logLevel = Level.V, logTag="RegCodeCmd")
public class PhoneCodeCmd extends RegistrationBaseCmd implements CodeCommandVisitor {
	private static final Log log = Log.getLog(PhoneCodeCmd.class);
    /**
     * Null until an error reply produces at least one entry.
     */
    private ArrayList<ErrorValues> errors;

    public final ArrayList<ErrorValues> getErrors() {
       return errors;
    }

    public PhoneCodeCmd(Context context, AccountData accountData, Bundle bundle) {
		super(context, accountData, bundle);
	}

	@Override
	protected final StringEntity buildEntity() throws UnsupportedEncodingException {
		// Starts from the shared form fields and adds a single "phones" field.
		List<NameValuePair> params = buildParams();
        JSONObject phoneJson = buildPhoneJson(getAccountData().getPhone());
        // The phone goes out as a one-element JSON array, e.g.
        // [{"phone":...,"visibility":"hidden","country":"ru","mobile":true}].
        JSONArray array = new JSONArray().put(phoneJson);
		params.add(new BasicNameValuePair("phones", array.toString()));
        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
	}	
	
	/**
	 * Builds the JSON object of a hidden Russian mobile phone number
	 */
	private static JSONObject buildPhoneJson(String phone) {
		JSONObject phoneObject = new JSONObject();

        try {
			phoneObject.put("phone", phone);
			phoneObject.put("visibility", "hidden");
			phoneObject.put("country", "ru");
			phoneObject.put("mobile", true);
		} catch (JSONException e) {
			// If a put fails, the partly filled object is still returned and sent.
			e.printStackTrace();
		}
		
		return phoneObject;
	}

	@Override
	protected final void onSuccess(HttpResponse2 response) {
		try {
			JSONObject json = new JSONObject(response.getText());
			String res = json.getString("body");
            setStatus(ResponseStatus.OK);
			// Stored on the shared AccountData, so the SendTokenCmd built next uses it as its
			// reg_token id.
			getAccountData().setCaptcha(res); 
		} catch (JSONException e) {
			e.printStackTrace();
		}	
	}

	@Override
	protected final void onError(HttpResponse2 response) {
        try {
            JSONObject object = new JSONObject(response.getText());
            String body = object.getString("body");
            int status = object.getInt("status");
            // For 400 the body holds per-field errors. Any other code goes through buildErrors,
            // and a code it does not map sets ERROR while leaving errors unchanged.
            if (status == 400) {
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
	protected final Uri buildUrl(ApiHost apiConfig) {
        return apiConfig.getUriBuilder().appendPath("api").appendPath("v1").appendPath("user").appendPath("signup")
                .build();
	}

    @Override
    public final void accept(RegistrationResponseListener main) {
        // Dispatches by type, so the listener handles this command apart from SendTokenCmd without
        // a cast.
        main.onConfirmResult(this);
    }
}
