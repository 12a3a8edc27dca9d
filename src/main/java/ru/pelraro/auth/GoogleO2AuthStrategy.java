/*
 * Google variant of the two-step external OAuth2 flow: it supplies the Google code-exchange
 * request and marks results with the OAuth type.
 */
package ru.pelraro.auth;

import android.content.Context;
import android.os.Bundle;

import ru.pelraro.auth.request.AuthRequest;
import ru.pelraro.auth.request.GoogleOAuthCodeRequest;
import ru.pelraro.auth.request.OAuthFormRequest;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "GoogleO2AuthStrategy")
public class GoogleO2AuthStrategy extends ExternalO2AuthStrategy {

    private static final Log log = Log.getLog(GoogleO2AuthStrategy.class);

    public GoogleO2AuthStrategy(OAuthParamsProvider helper) {
        super(helper);
    }

    /**
     * The request gets two OAuth param sets for the same account type, one from the application's
     * provider and one from this strategy's helper, along with the goauth ApiConfig and the raw
     * code.
     */
    @Override
    final OAuthFormRequest createRequest(Context context, AccountInfo accountInfo, String code,
            AuthApplication application) {
        return new GoogleOAuthCodeRequest(createGoAuthParams(context), application.getProvider().getOAuthParams(
                accountInfo.type, context), code, getHelper().getOAuthParams(accountInfo.type, context));
    }

    /**
     * The request is ignored; only the handler's OAuth type resolution is written to the result.
     */
    @Override
    public final void populateBundle(AuthRequest request, Bundle result) {
        handler.resolveOAuthType(result);
    }

}
