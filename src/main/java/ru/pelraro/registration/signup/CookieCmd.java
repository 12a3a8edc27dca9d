/*
 * Exchanges a sign-up token for the new account's session cookie. The token goes form-encoded to
 * the tokens cookie endpoint, and after the reply the Mpop cookie is read from the connection.
 * Callers read getCookie once the request has run. Both setListener and visit just deliver this
 * command to the listener's cookie callback.
 */
package ru.pelraro.registration.signup;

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

import ru.pelraro.ApiHost;
import ru.pelraro.auth.request.BaseRequest;
import ru.pelraro.auth.request.HttpResponse2;
import ru.pelraro.auth.request.Request.ResponseStatus;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log.Level;
import ru.pelraro.util.log.Log.LogConfig;

/**
 * Last step of a sign-up: trades the token the sign-up gave for the session cookie (Mpop) of the
 * new account, on the same server as the step before it.
 */
@LogConfig(logLevel = Level.V, logTag = "RegCookieCmd")
public class CookieCmd extends BaseRequest implements CookieSignUpCallbackTarget, SecurityQuestionVisitable {
    private static final Log log = Log.getLog(CookieCmd.class);

    /**
     * This is the token from the step before, sent unchanged.
     */
    private final String token;
    /**
     * Null until handleResponse runs, and still null afterwards if the reply set no Mpop cookie.
     */
    private String cookie;

    public CookieCmd(Context context, ApiHost apiHost, String token) {
        super(apiHost);
        this.token = token;
    }

    @Override
    protected final StringEntity buildEntity() throws UnsupportedEncodingException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("token", token));
        return new UrlEncodedFormEntity(params, HTTP.UTF_8);
    }

    @Override
    protected final Uri buildUrl(ApiHost apiHost) {
        // Resolves to the host's api/v1/tokens/cookie path.
        return apiHost.getUriBuilder().appendPath("api").appendPath("v1").appendPath("tokens")
                .appendPath("cookie").build();
    }

    /**
     * OK only when the reply sets the cookie.
     */
    @Override
    protected final void handleResponse(HttpResponse2 response) {
        cookie = extractCookie(getConnection(), "Mpop");
        // Logs only whether a cookie came, not its value.
        log.d("cookie " + (cookie != null));
        // Both conditions must hold: a 200 without the cookie is an error, and so is the cookie
        // with any other status.
        setStatus(response.getStatusCode() == 200 && cookie != null ? ResponseStatus.OK : ResponseStatus.ERROR);
    }

    public final String getCookie() {
        return cookie;
    }

    @Override
    public final void setListener(CookieSignUpResponseListener listener) {
        // Despite its name this stores nothing; it calls the listener straight away.
        listener.onCookieResult(this);
    }

    @Override
    public final void visit(SignUpResponseListener listener) {
        listener.onCookieResult(this);
    }
}
