/*
 * Keeps the activity's address bar, search state and page panels in step with what the web view
 * loads. On each page start it clears share text, picks new-search or home mode, and shows or
 * hides the version and showcase panels from the URL. It then parses the URL into the address bar
 * and only then forwards the event to the page listener. A failed load is replaced by a bundled
 * asset page chosen by connectivity, and non-web schemes are handed to an external app.
 */
package ru.pelraro.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.net.URL;

import ru.pelraro.search.util.AppContextHolder;
import ru.pelraro.search.util.DebugLog;
import ru.pelraro.search.util.UrlUtils;

/**
 * Client for events in the web view.
 */
public final class CustomWebViewClient extends WebViewClient {
    private MainActivity activity;
    private PageListener listener;


    public CustomWebViewClient(MainActivity activity, PageListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onReceivedError(final WebView webview, final int errorCode, final String description, final String failingUrl) {

        DebugLog.log("CustomWebViewClient", "Error: " + description + " failingUrl: " + failingUrl + " errorCode: " + errorCode);

        ConnectivityManager connectivityManager = (ConnectivityManager)
                AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        // Show the bundled error page when online, the offline page otherwise
        String errorId = isConnected ? "file:///android_asset/http_error.html" : "file:///android_asset/http_offline.html";
        // The failing URL becomes the base URL of the error page, so the page is shown under the
        // address that failed.
        webview.loadDataWithBaseURL(failingUrl, UrlUtils.readAsset(errorId), "text/html", "utf-8", null);
    }

    @Override
    public final void onPageStarted(final WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);

        DebugLog.log("CustomWebViewClient", "onPageStarted: " + url + " for webView=" + webView);

        activity.clearShareText();


        // about:blank skips the mode and panel updates below, so a blank load leaves home, version
        // and showcase state as they were.
        if (url == null || !url.equals("about:blank")) {

            // Each of the three checks runs exactly one branch, so every non-blank start resets
            // mode, version panel and showcase panel together.
            if (UrlUtils.isBlankPage(url)) {
                activity.startNewSearch();
            } else {
                activity.showHome();
            }

            if (UrlUtils.isVersionPage(url)) {
                activity.showVersion();
            } else {
                activity.hideVersion();
            }

            if (UrlUtils.isShowcasePage(url)) {
                activity.showShowcase();
            } else {
                activity.hideShowcase();
            }
        }

        // handleUrl runs even for about:blank, but java.net.URL has no handler for that scheme, so
        // it returns early.
        handleUrl(url);
        listener.onPageStarted(webView, url);
    }

    @Override
    public final void onLoadResource(final WebView view, final String url) {
        super.onLoadResource(view, url);

        DebugLog.log("CustomWebViewClient", "onLoadResource");

    }

    @Override
    public final void onPageFinished(final WebView webView, final String url) {
        super.onPageFinished(webView, url);

        DebugLog.log("CustomWebViewClient", "onPageFinished: " + url + " with title " + webView.getTitle() + " and icon " + webView.getFavicon() + " for webView=" + webView);

        listener.onPageFinished(webView, webView.getTitle());
    }


    /**
     * NEW_TASK is needed because the application context, not an activity, starts the intent; any
     * failure, including no app for the URL, is only printed.
     */
    private static void openExternal(String url) {
        try {
            Intent browser = new Intent(Intent.ACTION_VIEW);
            browser.setData(Uri.parse(url));
            browser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.appContext.startActivity(browser);
        } catch (Throwable exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the web view load the URL itself; returning true means this client
        // handled it.
        if (url.equals("about:blank")) {
            return false;
        } else if (url.startsWith("http://play.google.com/")) {
            openExternal(url);
            return true;
        } else if (url.startsWith("http:") || url.startsWith("https:")) {
            handleUrl(url);
            return false;
        }
        // Any other scheme, for example mailto:, goes to an external app.
        openExternal(url);
        return true;
    }

    /**
     * Any URL that java.net.URL cannot parse leaves the address bar and search tag unchanged.
     */
    private void handleUrl(String url) {
        try {
            new URL(url);
        } catch (IOException e) {
            DebugLog.log("CustomWebViewClient", "Error: " + e);
            return;
        }
        Uri uri = Uri.parse(url);
        // For a link UrlUtils accepts, a path /images with q=cats sets the address text to cats
        // and the app tag to images; a missing part leaves its field unchanged.
        if (UrlUtils.isSearchAppLink(url)) {

            String uriQuery = uri.getQueryParameter("q");

            String typeOfPage = null;
            if (uri.getPathSegments().size() > 0) {
                typeOfPage = uri.getPathSegments().get(0);
            }

            if (uriQuery != null) {
                activity.setAddressText(uriQuery);
            }
            if (typeOfPage != null) {
                activity.searchManager.setAppTag(typeOfPage);
            }
        } else if (uri.getHost() != null) {
            activity.searchManager.clearSelection();
            activity.showUriInAddressBar(uri);
        } else {
            activity.searchManager.clearSelection();
            activity.updateAddressFromPage();
        }
    }
}
