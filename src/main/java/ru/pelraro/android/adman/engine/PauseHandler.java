/*
 * Pauses a running ad by setting the paused flag and asking JS to run its pause method. A pause
 * before start, or while already paused, only logs and sends nothing to JS.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.bridge.request.MethodRequest;
import ru.pelraro.android.adman.engine.command.JsCallCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class PauseHandler extends CommandExecutor
{
    final AdmanEngine owner;

    PauseHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        if (this.owner.state.isStarted())
        {
            if (!this.owner.state.isPaused())
            {
                // The flag is set before the JS call goes out, so any later pause before a resume
                // hits the already-paused branch.
                this.owner.state.setPaused(true);
                MethodRequest request = new MethodRequest("pause");
                JsCallCommand callCommand = new JsCallCommand(request);
                this.owner.sendCommand(callCommand);
            }
            else
            {
                AdmanLog.debug("already paused");
                return;
            }
        }
        else
        {
            AdmanLog.debug("not started");
        }
    }
}
