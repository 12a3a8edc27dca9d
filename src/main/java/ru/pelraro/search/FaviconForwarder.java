/*
 * Passes favicons from the fragment's web view straight to the fragment's host, which onAttach
 * must already have set.
 */
package ru.pelraro.search;

import android.graphics.Bitmap;
import android.webkit.WebView;

final class FaviconForwarder implements FaviconListener {

    final WebViewFragment fragment;

    FaviconForwarder(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceivedIcon(WebView view, Bitmap icon) {
        fragment.host.onReceivedIcon(view, icon);
    }
}
