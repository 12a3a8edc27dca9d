/*
 * Common base for the sign-up commands. It builds the request's ApiConfig from the "registration"
 * resources, holds the AccountData they share, and turns server replies into statuses and error
 * lists. handleResponse first checks the HTTP code, then reads the JSON envelope's "status" and
 * calls onSuccess or onError, which subclasses override. buildParams assembles the common form
 * fields from AccountData. parseErrors and buildErrors turn an error body or an error code into
 * ErrorValues.
 */
package ru.pelraro.registration.signup;

import android.content.Context;
import android.os.Bundle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiConfig;
import ru.pelraro.auth.request.BaseRequest;
import ru.pelraro.auth.request.HttpResponse2;
import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.deviceinfo.DeviceInfo;
import ru.pelraro.deviceinfo.RegDeviceInfo;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.registration.ui.ErrorStatus;
import ru.pelraro.registration.ui.ErrorValues;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;

public abstract class RegistrationBaseCmd extends BaseRequest {
    private static final Log log = Log.getLog(RegistrationBaseCmd.class);

    /**
     * Shared by reference: PhoneCodeCmd and SecurityQuestionCmd write the captcha into it, and
     * later commands read it.
     */
    private final AccountData accountData;
    private final Context context;

    public RegistrationBaseCmd(Context context, AccountData accountData, Bundle extras) {
        // The extras bundle, such as the "deviceInfo" entry the chains add, goes into the host
        // configuration.
        super(new ApiConfig(context, "registration", ResourceIds.registration_default_scheme, ResourceIds.registration_default_host, extras));
        this.accountData = accountData;
        this.context = context;
    }

    /**
     * Turns a non-400 envelope status into at most one error. Each of 503, 403, 404, 500, 429 and
     * 449 gives one entry, and only 500 keeps the message. Any other code gives an empty list.
     */
    static ArrayList<ErrorValues> buildErrors(int status, String message) {
        ArrayList<ErrorValues> errors = new ArrayList<ErrorValues>();
        ErrorValues errorValues;
        switch (status) {
            case HttpStatus.SC_SERVICE_UNAVAILABLE:
                errorValues = new ErrorValues(ErrorStatus.SERVER_UNAVAILABLE, "");
                errors.add(errorValues);
                break;
            case HttpStatus.SC_FORBIDDEN:
                errorValues = new ErrorValues(ErrorStatus.ACCESS_DENIED, "");
                errors.add(errorValues);
                break;
            case HttpStatus.SC_NOT_FOUND:
                errorValues = new ErrorValues(ErrorStatus.METHOD_UNAVAILABLE, "");
                errors.add(errorValues);
                break;
            case HttpStatus.SC_INTERNAL_SERVER_ERROR:
                errorValues = new ErrorValues(ErrorStatus.SERVERERROR, message);
                errors.add(errorValues);
                break;
            case 429:
                errorValues = new ErrorValues(ErrorStatus.LIMIT_EXCEED_MIN, "");
                errors.add(errorValues);
                break;
            case 449:
                errorValues = new ErrorValues(ErrorStatus.LIMIT_EXCEED, "");
                errors.add(errorValues);
                break;
        }
        return errors;
    }

    /**
     * parse fields`s error from error messages
     *
     * @param errorsStr - server error messages
     * @return array of detailed registration errors
     * @throws JSONException
     */
    final ArrayList<ErrorValues> parseErrors(final String errorsStr) throws JSONException {
        final ArrayList<ErrorValues> errorsList = new ArrayList<ErrorValues>();
        // errorsStr is itself JSON keyed by field name, e.g.
        // {"login":{"error":"exists"},"name.first":{"error":"required"}}.
        JSONObject json = new JSONObject(errorsStr);

        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // Values that are not objects are skipped. An object without "error" makes getString
            // throw JSONException, which aborts the whole parse.
            if (json.get(key) instanceof JSONObject) {
                JSONObject object = (JSONObject) json.get(key);
                // "required" and "invalid" apply to any field; the checks below add field-specific
                // codes. For example, login "exists" yields only EXISTS.
                if (object.getString("error").equals("required"))
                    errorsList.add(new ErrorValues(ErrorStatus.REQUIRED, key));
                else if (object.getString("error").equals("invalid"))
                    errorsList.add(new ErrorValues(ErrorStatus.INVALID, key));
                // reached_accounts counts only for these two keys; on any other field it is
                // ignored.
                if ((key.equals("phones[0].phone") || key.equals("auth_token")) && object.getString("error").equals("reached_accounts")) {
                    errorsList.add(new ErrorValues(ErrorStatus.REACHED_ACCOUNTS, key));
                }
                if (key.equals("login") && object.getString("error").equals("exists")) {
                    errorsList.add(new ErrorValues(ErrorStatus.EXISTS, key));
                }

                // For password, plain "invalid" is caught by the generic branch above. Only these
                // specific codes map to their own statuses.
                if (key.equals("password")) {

                    if (object.getString("error").equals("invalid_only_digits")) {
                        errorsList.add(new ErrorValues(ErrorStatus.DIGISTS, key));

                    } else if (object.getString("error").equals("invalid_as_username")) {
                        errorsList.add(new ErrorValues(ErrorStatus.ASUSERNAME, key));

                    } else if (object.getString("error").equals("invalid_as_secret")) {
                        errorsList.add(new ErrorValues(ErrorStatus.ASSECRET, key));
                    } else if (object.getString("error").equals("invalid_weak")) {
                        errorsList.add(new ErrorValues(ErrorStatus.WEAK, key));

                    } else if (object.getString("error").equals("invalid_like_username")) {
                        errorsList.add(new ErrorValues(ErrorStatus.PASSWORD_LIKE_USERNAME, key));
                    }
                }

            }

        }


        // With the example above, the sort puts name.first (order 1) before login (order 3). Keys
        // unknown to fieldOrder get 0 and come first, and Collections.sort keeps ties in
        // key-iteration order.
        Collections.sort(errorsList, new ErrorValuesComparator(this));
        return errorsList;

    }

    /**
     * Gives a field's display position: 1 to 4 for first name, last name, login and password, and
     * 0 for anything else. A null field throws NullPointerException.
     */
    public static int fieldOrder(String field) {
        int order = 0;
        if (field.equals("name.first"))
            order = 1;
        else if (field.equals("name.last"))
            order = 2;
        else if (field.equals("login"))
            order = 3;
        else if (field.equals("password"))
            order = 4;
        return order;
    }


    protected final List<NameValuePair> buildParams() {

        // Builds the form pairs common to the sign-up requests. Sex, birthday and password are
        // added only when present in AccountData.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        JSONObject json;
        // PARAM: LOGIN
        try {
            params.add(new BasicNameValuePair("login", accountData
                    .getLogin()));
            params.add(new BasicNameValuePair("domain", accountData
                    .getDomain()));

            // PARAM: NAME
            json = new JSONObject();
            json.put("first", accountData.getFirstName());
            json.put("last", accountData.getLastName());
            // The name is sent as one field whose value is JSON holding "first" and "last".
            params.add(new BasicNameValuePair("name", json.toString()));

            params.add(new BasicNameValuePair("lang", DeviceInfo.localeName(context)));

            AccountData.Sex sex = accountData.getSex();
            if (sex != null) {
                params.add(new BasicNameValuePair("sex", sex.getValue()));
            }

            // PARAM: DEVICE
            params.add(new BasicNameValuePair("device", new RegDeviceInfo(context).toJson()));

            // PARAM: BIRTHDAY
            json = new JSONObject();
            Calendar birthday = accountData.getBirthday();
            if (birthday != null) {

                // The month uses pattern "M", so the third month becomes the string "3", while day
                // and year go in as numbers.
                json.put("day", birthday.get(Calendar.DAY_OF_MONTH));
                DateFormat fmtMonth = new SimpleDateFormat("M");
                json.put("month", fmtMonth.format(birthday.getTime()));
                json.put("year", birthday.get(Calendar.YEAR));
                params.add(new BasicNameValuePair("birthday", json.toString()));
            }
            // PARAM: PASSWORD
            String password = accountData.getPassword();
            if (password != null) {
                params.add(new BasicNameValuePair("password", password));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Callers get null instead of a partial list.
            params = null;
        }

        return params;
    }

    @Override
    protected final void handleResponse(HttpResponse2 response) {
        // Any HTTP code other than 200 becomes IO_ERROR without reading the body. The request's
        // own outcome is read from the envelope's "status" below.
        if (response.getStatusCode() != HttpStatus.SC_OK)
            setStatus(ResponseStatus.IO_ERROR);
        else {
            log.d("response is " + response.getText());
            try {
                JSONObject json = new JSONObject(response.getText());
                String res = json.getString("status");
                // The status is read as a string and then parsed, so both 400 and "400" work. 200
                // goes to onSuccess and every other value to onError.
                switch (Integer.parseInt(res)) {

                    case HttpStatus.SC_OK:
                        onSuccess(response);
                        break;
                    default:
                        onError(response);
                }
            } catch (JSONException e) {
                // If the envelope cannot be read, neither hook runs and the status is left as it
                // was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing by default; subclasses set status and errors here.
     */
    protected void onError(HttpResponse2 response) {
    }

    protected void onSuccess(HttpResponse2 response) {
    }

    public final AccountData getAccountData() {
        return accountData;
    }


}
