/*
 * Relays page loading events from a WebViewFragment to that fragment's host, unchanged.
 */
package ru.pelraro.search;

import android.webkit.WebView;

final class LoadProgressForwarder implements LoadProgressListener {

    final WebViewFragment fragment;

    LoadProgressForwarder(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageLoading(WebView view) {
        // host is read at each event, so a host replaced later gets the later events.
        fragment.host.onPageLoading(view);
    }

    @Override
    public final void onPageLoaded(WebView view) {
        fragment.host.onPageLoaded(view);
    }
}
