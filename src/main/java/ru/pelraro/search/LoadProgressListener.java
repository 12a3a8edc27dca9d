/*
 * Two page events, loading started and loading finished, each with the WebView concerned.
 */
package ru.pelraro.search;

import android.webkit.WebView;

public interface LoadProgressListener {
    void onPageLoading(WebView webView);

    void onPageLoaded(WebView webView);
}
