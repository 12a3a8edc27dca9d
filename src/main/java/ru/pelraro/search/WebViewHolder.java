/*
 * Holds one CustomWebView and exposes a single bridge method to page script; the web view's
 * chromeClient must be set before the posted runnable runs.
 */
package ru.pelraro.search;

import android.webkit.JavascriptInterface;

public final class WebViewHolder {

    public WebViewHolder(CustomWebView webView) {
        this.webView = webView;
    }

    final CustomWebView webView;

    // Called by the page's video script when the video ends: leaves fullscreen on the UI thread
    @JavascriptInterface
    public void notifyVideoEnd() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.chromeClient.onHideCustomView();
            }
        });
    }
}
