/*
 * Runs a request in the page by loading a javascript: URL; for example, MethodRequest("collapse")
 * becomes javascript:AdmanJS.execute({"method":"collapse","data":{}}).
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.engine.command.JsCallCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;
import ru.pelraro.android.adman.bridge.request.Request2;

final class JsCallCommandExecutor extends CommandExecutor
{
    final JsEngine engine;

    JsCallCommandExecutor(JsEngine e)
    {
        engine = e;
    }

    @Override
    public void execute(Object cmd)
    {
        JsCallCommand jsCallCommand = (JsCallCommand) cmd;
        Request2 request = jsCallCommand.getRequest();
        // The envelope JSON is inserted as a literal argument, so the page receives it as an
        // object, not a string.
        String js = "javascript:AdmanJS.execute(" + 
            request.getEnvelope().toString() + ")";
        AdmanLog.debug(js);
        engine.webView.loadUrl(js);
    }
}
