/*
 * Extends WebView so that setting any chrome client also turns JavaScript on, and a
 * CustomWebChromeClient is kept in chromeClient. All four load methods register a WebViewHolder
 * bridge under "_VideoEnabledWebView" before they hand off to WebView, and a flag keeps that
 * registration to once per view.
 */
package ru.pelraro.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

public class CustomWebView extends WebView {
    /**
     * Set after the first registration and never cleared, so every later load skips
     * addJavascriptInterface.
     */
    private boolean jsInterfaceAdded = false;
    /**
     * Stays null unless the client passed to setWebChromeClient is a CustomWebChromeClient; any
     * other client leaves the old value in place.
     */
    CustomWebChromeClient chromeClient;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        getSettings().setJavaScriptEnabled(true);

        if (webChromeClient instanceof CustomWebChromeClient) {
            this.chromeClient = (CustomWebChromeClient) webChromeClient;
        }

        super.setWebChromeClient(webChromeClient);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        injectJavascriptBridge();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        injectJavascriptBridge();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url) {
        injectJavascriptBridge();
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        injectJavascriptBridge();
        super.loadUrl(url, additionalHttpHeaders);
    }

    /**
     * Runs before the super load call, because an object added with addJavascriptInterface is only
     * visible to pages loaded after it was added.
     */
    private void injectJavascriptBridge() {
        if (!jsInterfaceAdded) {
            addJavascriptInterface(new WebViewHolder(this), "_VideoEnabledWebView");
            jsInterfaceAdded = true;
        }
    }
}
