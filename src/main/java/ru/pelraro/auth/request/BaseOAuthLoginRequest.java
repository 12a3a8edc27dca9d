/*
 * Shares the reply handling of OAuth login commands, while subclasses supply the address through
 * buildUri. After HttpRequestCommand.execute has read the reply, onResponse checks the
 * connection's status code. HTTP 200 marks the command OK and keeps the X-Auth-URI header as the
 * token; any other code marks it ERROR.
 */
package ru.pelraro.auth.request;

import java.io.IOException;
import java.net.HttpURLConnection;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "BaseOAuthLoginRequest")
public abstract class BaseOAuthLoginRequest extends HttpRequestCommand {
    private static final Log log = Log.getLog(BaseOAuthLoginRequest.class);
    /**
     * Stays null until a 200 reply is handled, and also stays null when that reply has no
     * X-Auth-URI header.
     */
    private String token;
    private final String refreshToken;
    private final OAuthParams oAuthParams;

    public BaseOAuthLoginRequest(ApiHost apiHost, String refreshToken, OAuthParams oAuthParams) {
        super(apiHost);
        this.refreshToken = refreshToken;
        this.oAuthParams = oAuthParams;
    }

    public final String getToken() {
        return this.token;
    }

    @Override
    protected final void onResponse(HttpResponse2 httpResponse) {
        // This is the connection that execute just used, so the status code and headers are read
        // again from the same reply.
        HttpURLConnection connection = getConnection();
        try {
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                setStatus(ResponseStatus.OK);
                this.token = connection.getHeaderField("X-Auth-URI");
            } else {
                setStatus(ResponseStatus.ERROR);
            }
        } catch (IOException e) {
            setStatus(ResponseStatus.IO_ERROR);
            log.e("IOException", e);
        }
    }

    protected final OAuthParams getOAuthParams() {
        return this.oAuthParams;
    }

    protected final String getRefreshToken() {
        return this.refreshToken;
    }
}
