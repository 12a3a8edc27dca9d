/*
 * Passes page titles from the fragment's web view straight to the fragment's host.
 */
package ru.pelraro.search;

import android.webkit.WebView;

final class TitleForwarder implements TitleListener {

    final WebViewFragment fragment;

    TitleForwarder(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        fragment.host.onReceivedTitle(view, title);
    }
}
