/*
 * Callbacks from WebViewFragment to its activity, which must implement this or attaching throws.
 */
package ru.pelraro.search;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewHost {

    void onPageLoaded(WebView webView);

    void onPageLoading(WebView webView);

    void onWebViewReady();

    void onReceivedIcon(WebView faviconWebView, Bitmap icon);

    void onReceivedTitle(WebView titleWebView, String title);

    void onPageStarted(WebView webView, String url);
}
