/*
 * Applies a banner config to the page, either by sending new banners to the script that is already
 * loaded or by loading the config's HTML from scratch.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.engine.command.DataActionCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;
import ru.pelraro.android.adman.bridge.request.UpdateBannersRequest;

final class ReadyCommandExecutor extends CommandExecutor
{
    final JsEngine engine;

    ReadyCommandExecutor(JsEngine e)
    {
        engine = e;
    }

    @Override
    public void execute(Object cmd)
    {
        DataActionCommand dataActionCommand = (DataActionCommand) cmd;
        engine.banner = dataActionCommand.getConfig();

        if (dataActionCommand.isUpdate())
        {
            UpdateBannersRequest updateBannersRequest = 
                new UpdateBannersRequest(engine.banner.getBannersJson());
            String js = "javascript:AdmanJS.execute(" +
                updateBannersRequest.getEnvelope().toString() + ")";
            AdmanLog.debug(js);
            engine.webView.loadUrl(js);
        }
        else
        {
            // Any load in progress is stopped and both flags are cleared before the new HTML
            // loads, so they only turn true again for the new page.
            engine.webView.stopLoading();
            engine.pageLoaded = false;
            engine.jsReady = false;
            AdmanLog.debug("load page");
            engine.webView.loadData(engine.banner.getHtml(), "text/html", "utf-8");
        }

    }
}
