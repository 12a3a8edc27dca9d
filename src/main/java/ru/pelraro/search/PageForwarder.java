/*
 * Relays page events from CustomWebViewClient to the fragment's host; a finished page reports its
 * title first and then onPageLoaded, so the host always has the title by then.
 */
package ru.pelraro.search;

import android.webkit.WebView;

final class PageForwarder implements PageListener {

    final WebViewFragment fragment;

    PageForwarder(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageStarted(WebView view, String url) {
        fragment.host.onPageStarted(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String title) {
        fragment.host.onReceivedTitle(view, title);
        fragment.host.onPageLoaded(view);
    }
}
