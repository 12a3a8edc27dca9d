/*
 * Adds nothing to AgentRequest: the constructor passes its context, host and access token straight
 * through, and no behaviour is overridden.
 */
package ru.pelraro.auth.request;

import android.content.Context;

import ru.pelraro.ApiHost;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logTag = "GoogleOauth2SendAgentRequest", logLevel = Log.Level.V)
public class GoogleOauth2SendAgentRequest extends AgentRequest {
    private static final Log LOG = Log.getLog(GoogleOauth2SendAgentRequest.class);

    public GoogleOauth2SendAgentRequest(Context context, ApiHost apiHost, String accessToken) {
        super(context, apiHost, accessToken);
    }
}
