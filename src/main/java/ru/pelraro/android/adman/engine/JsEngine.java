/*
 * Drives the ad page in a WebView. Commands reach the page through javascript: URLs and page
 * loads, and the page answers through console messages caught by JsConsoleClient. The jsReady and
 * pageLoaded flags track the current page and are reset when new HTML is loaded. Two command names
 * are handled here: one loads or updates banners, and one calls into the page.
 */
package ru.pelraro.android.adman.engine;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.pelraro.android.adman.data.AdConfig;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

public final class JsEngine extends BaseEngine
{
    WebView webView;
    AdConfig banner;

    boolean jsReady;
    boolean pageLoaded;

    private CommandExecutor readyExecutor;
    private CommandExecutor jsCallExecutor;
    private WebViewClient pageClient;
    private WebChromeClient chromeClient;

    public JsEngine(WebView wv)
    {
        super("jsEngine", wv.getContext());

        readyExecutor = new ReadyCommandExecutor(this);
        jsCallExecutor = new JsCallCommandExecutor(this);
        chromeClient = new JsConsoleClient(this);
        pageClient = new WebPageClient(this);

        webView = wv;
        webView.setWebViewClient(pageClient);
        webView.setWebChromeClient(chromeClient);

        addExecutor("dataActionReadyCommand", readyExecutor);
        addExecutor("jsCallCommand", jsCallExecutor);
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.core.AdSource#destroy()
     */
    @Override
    public final void destroy()
    {
        super.destroy();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView = null;
        banner = null;
    }
}
