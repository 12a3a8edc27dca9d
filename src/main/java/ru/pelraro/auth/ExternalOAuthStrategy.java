/*
 * Base for external OAuth strategies that pairs AuthStrategy's type resolver with an
 * OAuthParamsProvider.
 */
package ru.pelraro.auth;

import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.Log;

@Log.LogConfig(logLevel = Log.Level.V, logTag = "ExternalOAuthStrategy")
public abstract class ExternalOAuthStrategy extends AuthStrategy {

    private static final Log log = Log.getLog(ExternalOAuthStrategy.class);

    /**
     * Protected so that subclasses can fetch OAuth params for an account type directly.
     */
    protected final OAuthParamsProvider helper;

    public ExternalOAuthStrategy(AuthTypeResolver handler, OAuthParamsProvider helper) {
        super(handler);
        this.helper = helper;
    }
}
