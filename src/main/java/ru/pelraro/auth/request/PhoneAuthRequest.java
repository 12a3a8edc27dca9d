/*
 * Sends the phone and the code as query parameters. onResponse reads the e-mail list and the phone
 * token first and sets the status last. Callers read getEmails and getPhoneToken after that.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

/**
 * Checks the code sent to a phone on cgi-bin/phone_auth. The reply (mob_json=1) is one JSON object
 * whose "status" names a ResponseStatus (INVALID_LOGIN for a wrong code); with OK come the e-mails
 * of the accounts bound to the phone and a phone token that signs one of them in.
 */
@Log.LogConfig(logLevel = Log.Level.V, logTag = "PhoneAuthRequest")
public final class PhoneAuthRequest extends HttpRequestCommand {
    private static final Log log = Log.getLog(PhoneAuthRequest.class);

    private final String phone;
    private final String code;
    /**
     * Appended to by onResponse and never cleared here, so each reply's e-mails add to those
     * already held.
     */
    private final List<String> emails = new ArrayList<String>();
    private String phoneToken;

    public PhoneAuthRequest(ApiHost apiHost, String phone, String code) {
        super(apiHost);
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        // The code travels in the query string, percent-encoded by Uri.Builder.
        return apiHost.getBaseUrlBuilder().appendPath("cgi-bin").appendPath("phone_auth")
                .appendQueryParameter("phone", phone)
                .appendQueryParameter("code", code)
                .appendQueryParameter("mob_json", "1")
                .build();
    }

    @Override
    protected final void onResponse(HttpResponse2 response) {
        try {
            JSONObject json = new JSONObject(response.getText());
            JSONArray list = json.optJSONArray("emails");
            // A missing "emails" key leaves the list empty, because the null test sits in the loop
            // condition.
            for (int i = 0; list != null && i < list.length(); i++) {
                emails.add(list.getString(i));
            }
            phoneToken = json.optString("phone_token", null);
            // A missing or unknown status goes to the catch even when e-mails were already added
            // to the list.
            setStatus(ResponseStatus.valueOf(json.getString("status")));
        } catch (JSONException | IllegalArgumentException e) {
            log.e("unreadable phone auth reply", e);
            setStatus(ResponseStatus.ERROR);
        }
    }

    /**
     * The e-mails bound to the phone; the list may be changed by the caller.
     */
    public final List<String> getEmails() {
        return emails;
    }

    public final String getPhoneToken() {
        return phoneToken;
    }
}
