/*
 * Watches page loading in the JS engine's web view. When a page finishes on an engine that is not
 * destroyed, it marks the page loaded and, if banner data is already present, sends JS an init
 * request with the banners' JSON. A load error becomes a dataActionErrorCommand, which the ad
 * engine handles as a data failure. The other callbacks only log.
 */
package ru.pelraro.android.adman.engine;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.bridge.request.InitRequest;
import ru.pelraro.android.adman.engine.command.DataActionCommand;
import ru.pelraro.android.adman.engine.command.JsCallCommand;

final class WebPageClient extends WebViewClient
{
    final JsEngine engine;

    WebPageClient(JsEngine engine)
    {
        this.engine = engine;
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        // Callbacks can arrive after the engine is destroyed; they are ignored then, so no flag
        // changes and no command is sent.
        if (!this.engine.destroyed)
        {
            this.engine.pageLoaded = true;
            AdmanLog.debug("page finished");
            super.onPageFinished(view, url);

            // Without banner data, no init request is sent from here.
            if (this.engine.banner != null)
            {
                InitRequest request = new InitRequest(this.engine.banner.getBannersJson());
                this.engine.sendCommand(new JsCallCommand(request));
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        AdmanLog.debug("page started");
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        AdmanLog.debug("load failed. error: " + errorCode + " description: " + description + " url: " + failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
        DataActionCommand command = new DataActionCommand("dataActionErrorCommand");
        this.engine.sendCommand(command);
    }

    @Override
    public final void onScaleChanged(WebView view, float oldScale, float newScale)
    {
        super.onScaleChanged(view, oldScale, newScale);
        AdmanLog.debug("scale new: " + newScale + " old: " + oldScale);
    }
}
