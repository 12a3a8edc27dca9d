/*
 * Page start and finish callbacks; finish carries the title, not the URL.
 */
package ru.pelraro.search;

import android.webkit.WebView;

public interface PageListener {
    void onPageStarted(WebView webView, String url);

    void onPageFinished(WebView webView, String title);
}
