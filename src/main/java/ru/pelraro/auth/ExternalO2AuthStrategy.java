/*
 * Base for OAuth2 strategies that turn an external authorization code into a session in two
 * requests. A form request built by the subclass exchanges the code. On success, an
 * OAuthLoginCodeRequest sends the code returned by that exchange and the session is completed.
 * Subclasses supply only createRequest, and may read extra OAuth parameters from the helper given
 * at construction.
 */
package ru.pelraro.auth;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import ru.pelraro.ApiConfig;
import ru.pelraro.auth.request.OAuthFormRequest;
import ru.pelraro.auth.request.OAuthLoginCodeRequest;
import ru.pelraro.auth.request.OAuthSessionRequest;
import ru.pelraro.auth.request.Request;
import ru.pelraro.resources.ResourceIds;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "ExternalO2AuthStrategy")
public abstract class ExternalO2AuthStrategy extends O2AuthStrategy {

    private static final Log log = Log.getLog(ExternalO2AuthStrategy.class);

    private final OAuthParamsProvider helper;

    public ExternalO2AuthStrategy(OAuthParamsProvider helper) {
        this.helper = helper;
    }

    /**
     * When the first response is not OK, the second request is never sent, and the caller gets
     * errorCode 22 with the failed_external_login text instead of a session.
     */
    @Override
    protected final Bundle authenticateWithCode(final Context context,
                                          final AccountInfo accountInfo, final Bundle options, String code,
                                          AuthApplication application) throws NetworkErrorException {
        Bundle resultBundle;
        final OAuthFormRequest request = createRequest(context, accountInfo, code, application);
        request.execute();
        if (request.getStatus() == Request.ResponseStatus.OK) {
            // The session request takes its OAuth params from the application's provider, not from
            // helper. It also uses request.getCode() from the first response, not the original
            // code argument.
            OAuthSessionRequest sessionRequest = new OAuthLoginCodeRequest(createSession(context,
                    options), application.getProvider().getOAuthParams(accountInfo.type, context), request.getCode());
            sessionRequest.execute();
            resultBundle = completeSession(context, accountInfo, options, sessionRequest, application);
        } else {
            resultBundle = new Bundle();
            resultBundle.putInt("errorCode", 22);
            resultBundle.putString("errorMessage",
                    context.getString(ResourceIds.failed_external_login));
        }
        return resultBundle;

    }

    /**
     * Builds the provider-specific code-exchange request, which authenticateWithCode then
     * executes.
     */
    abstract OAuthFormRequest createRequest(Context context, AccountInfo accountInfo, String code,
                                            AuthApplication application);

    public final OAuthParamsProvider getHelper() {
        return helper;
    }

    /**
     * Builds an ApiConfig under the goauth key, with default scheme and host from resources, for
     * subclasses' code requests.
     */
    static ApiConfig createGoAuthParams(final Context context) {
        return new ApiConfig(context, "goauth", ResourceIds.goauth_default_scheme,
                ResourceIds.goauth_default_host);
    }

}
