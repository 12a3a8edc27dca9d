/*
 * Base for requests that exchange a refresh token for a one-time code, sending every field in a
 * query string under cgi-bin on the API host. Subclasses choose only the path segment. buildParams
 * supplies the fields, and onResponse maps the JSON status to a result and stores the code that
 * getCode returns.
 */
package ru.pelraro.auth.request;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.util.log.Log;

public abstract class OAuthFormRequest extends HttpRequestCommand {
    private static final Log LOG = Log.getLog(OAuthFormRequest.class);

    final String refreshToken;
    private final String tokenPath;
    private String code;
    /**
     * clientCredentials supplies client_id, client_secret and scope, while o2Client contributes
     * only its client id, sent as o2client.
     */
    final OAuthParams clientCredentials;
    final OAuthParams o2Client;

    protected OAuthFormRequest(ApiHost apiHost, OAuthParams o2Client, String refreshToken, OAuthParams clientCredentials, String tokenPath) {
        super(apiHost);
        this.o2Client = o2Client;
        this.refreshToken = refreshToken;
        this.clientCredentials = clientCredentials;
        this.tokenPath = tokenPath;
    }

    @Override
    protected final Uri buildUri(ApiHost apiHost) {
        final List<NameValuePair> params = buildParams();
        // With tokenPath oauth2_google_token the result is
        // .../cgi-bin/oauth2_google_token?client_id=...&...&o2client=.... encodedQuery keeps the
        // already-encoded text from being encoded twice.
        return apiHost.getUriBuilder()
                .appendPath("cgi-bin")
                .appendPath(tokenPath)
                .encodedQuery(URLEncodedUtils.format(params, "UTF-8"))
                .build();
    }

    /**
     * Package-private and not final, so a subclass in this package can change the field list. The
     * list order is the order of the fields in the query.
     */
    List<NameValuePair> buildParams(){
        final List<NameValuePair> params = new ArrayList<>();

        params.add(new BasicNameValuePair("client_id", clientCredentials.getClientId()));
        params.add(new BasicNameValuePair("client_secret", clientCredentials.getClientSecret()));
        params.add(new BasicNameValuePair("refresh_token", refreshToken));
        params.add(new BasicNameValuePair("scope", clientCredentials.getScope()));
        params.add(new BasicNameValuePair("simple", "1"));
        params.add(new BasicNameValuePair("mob_json", "1"));
        params.add(new BasicNameValuePair("o2client", o2Client.getClientId()));
        return params;
    }

    @Override
    protected final void onResponse(HttpResponse2 response) {
        LOG.d("resp received");

        try {
            final JSONObject json = new JSONObject(response.getText());
            final String status = json.getString("status");

            // The status is compared ignoring case. fail gives INVALID_LOGIN, ok with a code gives
            // OK, and anything else, including ok without a code, gives ERROR. A missing status
            // key throws and also ends in ERROR.
            if (status.equalsIgnoreCase("fail")) {
                setStatus(Request.ResponseStatus.INVALID_LOGIN);
            } else if (status.equalsIgnoreCase("ok") && json.has("code")) {
                setStatus(Request.ResponseStatus.OK);
                code = json.getString("code");
            } else {
                setStatus(Request.ResponseStatus.ERROR);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            setStatus(Request.ResponseStatus.ERROR);
        }
    }

    public final String getCode() {
        return code;
    }

}
