package ru.pelraro.auth.request;

import java.io.IOException;
import java.net.HttpURLConnection;

import ru.pelraro.ApiHost;
import ru.pelraro.OAuthParams;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "BaseOAuthLoginRequest")
public abstract class BaseOAuthLoginRequest extends HttpRequestCommand {
    private static final Log log = Log.getLog(BaseOAuthLoginRequest.class);
    private String token;
    private final String clientId;
    private final OAuthParams callback;

    public BaseOAuthLoginRequest(ApiHost apiHost, String clientId, OAuthParams oAuthParams) {
        super(apiHost);
        this.clientId = clientId;
        this.callback = oAuthParams;
    }

    public final String getToken() {
        return this.token;
    }

    @Override
    protected final void onResponse(HttpResponse2 httpResponse) {
        HttpURLConnection connection = getConnection();
        try {
            // Any code other than 200 becomes ERROR, even when the body holds an error.
            if (connection.getResponseCode() == 200) {
                setStatus(ResponseStatus.OK);
                // Null when the header is missing, while the status still becomes OK.
                this.token = connection.getHeaderField("X-Auth-URI");
            } else {
                setStatus(ResponseStatus.ERROR);
            }
        } catch (IOException e) {
            setStatus(ResponseStatus.IO_ERROR);
            log.e("IOException", e);
        }
    }

    protected final OAuthParams getCallback() {
        return this.callback;
    }

    protected final String getClientId() {
        return this.clientId;
    }
}
