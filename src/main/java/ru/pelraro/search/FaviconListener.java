/*
 * Callback receiving a web view's newly received favicon bitmap.
 */
package ru.pelraro.search;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface FaviconListener {
    void onReceivedIcon(WebView webView, Bitmap icon);
}
