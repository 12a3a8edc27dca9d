package ru.pelraro.auth;

import android.content.Context;

import ru.pelraro.OAuthParams;
import ru.pelraro.widget.R;

/**
 * The app's own OAuth client, read from its string resources.
 */
public class OAuthParamsProvider {

    public OAuthParams getOAuthParams(String accountType, Context context) {
        return new OAuthParams(
                context.getString(R.string.oauth_client_id),
                context.getString(R.string.oauth_client_secret),
                context.getString(R.string.oauth_secret_id),
                context.getString(R.string.oauth_redirect_uri),
                context.getString(R.string.oauth_auth_url),
                context.getString(R.string.oauth_token_url),
                context.getString(R.string.oauth_scope));
    }
}
