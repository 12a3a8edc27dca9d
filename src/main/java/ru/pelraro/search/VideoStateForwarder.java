package ru.pelraro.search;

import android.webkit.WebView;

final class VideoStateForwarder implements VideoStateListener {

    final WebViewFragment fragment;

    VideoStateForwarder(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onVideoShown(WebView view) {
        fragment.host.onVideoShown(view);
    }

    @Override
    public final void onVideoHidden(WebView view) {
        fragment.host.onVideoHidden(view);
    }
}
