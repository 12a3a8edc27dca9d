package ru.pelraro.search;

public final class WebViewHolder {

    public WebViewHolder(CustomWebView webView) {
        this.webView = webView;
    }

    final CustomWebView webView;
}
