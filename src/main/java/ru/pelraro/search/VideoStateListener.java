package ru.pelraro.search;

import android.webkit.WebView;

public interface VideoStateListener {
    void onVideoShown(WebView webView);

    void onVideoHidden(WebView webView);
}
