/*
 * Requests login suggestions for the account being registered and collects them into a list. A
 * bundle of device info goes to the base command as its params. The form fields are encoded by the
 * base class's buildParams, and a successful reply's body array is copied entry by entry. Callers
 * read getSuggestions after the request finishes; an error reply adds nothing.
 */
package ru.pelraro.registration.signup;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.auth.request.HttpResponse2;
import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.deviceinfo.RegDeviceInfo;
import ru.pelraro.registration.ui.AccountData;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

/**
 * Asks the server for free mailbox names made from the first and last name of the form; the
 * reply's body lists them as full addresses.
 */
@LogConfig(logLevel = Level.V, logTag = "LoginCheckCmd")
public class LoginCheckCmd extends RegistrationBaseCmd {
    private static final Log log = Log.getLog(LoginCheckCmd.class);

    /**
     * Filled only by onSuccess. getSuggestions returns this same list, not a copy.
     */
    private final List<String> suggestions = new ArrayList<String>();

    public LoginCheckCmd(AccountData accountData, Context context) {
        super(context, accountData, deviceInfo(context));
    }

    /**
     * Static because it runs inside the super call, before the instance exists. It puts a
     * RegDeviceInfo under the key deviceInfo.
     */
    private static Bundle deviceInfo(Context context) {
        Bundle devInfo = new Bundle();
        devInfo.putSerializable("deviceInfo", new RegDeviceInfo(context));
        return devInfo;
    }

    @Override
    protected final StringEntity buildEntity() throws UnsupportedEncodingException {
        return new UrlEncodedFormEntity(buildParams(), HTTP.UTF_8);
    }

    @Override
    protected final Uri buildUrl(ApiHost apiConfig) {
        // Resolves to the host's api/v1/user/signup/suggest path.
        return apiConfig.getUriBuilder().appendPath("api").appendPath("v1").appendPath("user")
                .appendPath("signup").appendPath("suggest").build();
    }

    @Override
    protected final void onSuccess(HttpResponse2 response) {
        try {
            JSONArray logins = new JSONObject(response.getText()).getJSONArray("body");
            for (int i = 0; i < logins.length(); i++) {
                suggestions.add(logins.getString(i));
            }
            setStatus(ResponseStatus.OK);
        } catch (JSONException e) {
            // If parsing fails partway, the entries already added stay in the list although the
            // status is ERROR.
            log.e("unreadable suggestions", e);
            setStatus(ResponseStatus.ERROR);
        }
    }

    @Override
    protected final void onError(HttpResponse2 response) {
        // The error reply's content is not read, and no suggestions are added.
        setStatus(ResponseStatus.ERROR);
    }

    public final List<String> getSuggestions() {
        return suggestions;
    }
}
