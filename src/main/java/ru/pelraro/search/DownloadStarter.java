/*
 * Turns every download request from the fragment's web view into an ACTION_VIEW intent for the
 * URL, so another app handles the file; user agent, MIME type and size are ignored.
 */
package ru.pelraro.search;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

final class DownloadStarter implements DownloadListener {

    final WebViewFragment fragment;

    DownloadStarter(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        fragment.webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
