/*
 * Thread that hands a web view and its favicon to the chrome client's favicon listener and then
 * logs it; the listener call happens on whichever thread runs it.
 */
package ru.pelraro.search;

import android.graphics.Bitmap;
import android.webkit.WebView;

import ru.pelraro.search.util.DebugLog;

final class IconNotifier extends Thread {

    final CustomWebChromeClient chromeClient;

    public IconNotifier(CustomWebChromeClient client, WebView view, Bitmap icon) {
        this.chromeClient = client;
        this.webView = view;
        this.icon = icon;
    }

    private WebView webView;
    private Bitmap icon;

    @Override
    public final void run() {
        chromeClient.faviconListener.onReceivedIcon(webView, icon);
        DebugLog.log("CustomWebViewClient", "Received icon " + icon + " for " + webView);
    }
}
