/*
 * Turns seven string resource ids into an OAuthParams, resolving them through the given context on
 * every call. The default constructor uses the app's own client ids, and the package-private one
 * takes another client's ids in the same order.
 */
package ru.pelraro.auth;

import android.content.Context;

import ru.pelraro.OAuthParams;
import ru.pelraro.widget.R;

/**
 * An OAuth client read from its string resources: the app's own, or Google's for the Google
 * sign-in.
 */
public class OAuthParamsProvider {

    /**
     * Must hold at least seven ids in the constructor's order; a shorter array fails with
     * ArrayIndexOutOfBoundsException in getOAuthParams.
     */
    private final int[] strings;

    public OAuthParamsProvider() {
        this(R.string.oauth_client_id, R.string.oauth_client_secret, R.string.oauth_secret_id,
                R.string.oauth_redirect_uri, R.string.oauth_auth_url, R.string.oauth_token_url, R.string.oauth_scope);
    }

    /**
     * The client id, client secret, secret id, redirect uri, auth url, token url and scope, in this
     * order.
     */
    OAuthParamsProvider(int... strings) {
        this.strings = strings;
    }

    public OAuthParams getOAuthParams(String accountType, Context context) {
        return new OAuthParams(
                context.getString(strings[0]),
                context.getString(strings[1]),
                context.getString(strings[2]),
                context.getString(strings[3]),
                context.getString(strings[4]),
                context.getString(strings[5]),
                context.getString(strings[6]));
    }
}
