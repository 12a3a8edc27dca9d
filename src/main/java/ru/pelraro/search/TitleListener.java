/*
 * Callback receiving a web view's page title once it is known.
 */
package ru.pelraro.search;

import android.webkit.WebView;

public interface TitleListener {
    void onReceivedTitle(WebView webView, String title);
}
