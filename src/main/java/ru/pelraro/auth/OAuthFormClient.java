/*
 * A WebViewClient that lets the form's own pages load and diverts any URL starting with the
 * redirect address to LoginActivity.onFormResult.
 */
package ru.pelraro.auth;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the OAuth web form of the login screen: the page it goes to at the client's redirect
 * address holds the form's answer, which goes to the screen instead of being loaded.
 */
final class OAuthFormClient extends WebViewClient {
    final LoginActivity activity;
    final String redirectUri;

    OAuthFormClient(LoginActivity activity, String redirectUri) {
        this.activity = activity;
        this.redirectUri = redirectUri;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A prefix match, so the redirect with its query, such as redirect?code=…, counts;
        // returning true stops the WebView from loading it.
        if (!url.startsWith(redirectUri)) {
            return false;
        }
        activity.onFormResult(Uri.parse(url));
        return true;
    }
}
