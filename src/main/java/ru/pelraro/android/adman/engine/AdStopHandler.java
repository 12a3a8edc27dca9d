/*
 * Stops a running ad: it clears the paused and started flags, hides the display, then asks JS to
 * run its stop method. When the ad was not started, it only logs.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.bridge.request.MethodRequest;
import ru.pelraro.android.adman.engine.command.DisplayCommand;
import ru.pelraro.android.adman.engine.command.JsCallCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class AdStopHandler extends CommandExecutor
{
    final AdmanEngine owner;

    AdStopHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        // Guards against a second stop, so the hide and JS stop commands go out once per start.
        if (this.owner.state.isStarted())
        {
            this.owner.state.setPaused(false);
            this.owner.state.setStarted(false);
            DisplayCommand hideCommand = new DisplayCommand("displayActionHideCommand");
            this.owner.sendCommand(hideCommand);
            MethodRequest request = new MethodRequest("stop");
            JsCallCommand callCommand = new JsCallCommand(request);
            this.owner.sendCommand(callCommand);
        }
        else
        {
            AdmanLog.debug("not started");
        }
    }
}
