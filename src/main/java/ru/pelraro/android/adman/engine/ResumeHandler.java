/*
 * Resumes a paused ad by clearing the paused flag and asking JS to run its resume method. A resume
 * before start, or while not paused, only logs and sends nothing to JS.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.bridge.request.MethodRequest;
import ru.pelraro.android.adman.engine.command.JsCallCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class ResumeHandler extends CommandExecutor
{
    final AdmanEngine owner;

    ResumeHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        if (this.owner.state.isStarted())
        {
            if (this.owner.state.isPaused())
            {
                this.owner.state.setPaused(false);
                MethodRequest request = new MethodRequest("resume");
                JsCallCommand callCommand = new JsCallCommand(request);
                this.owner.sendCommand(callCommand);
            }
            else
            {
                AdmanLog.debug("already started");
                return;
            }
        }
        else
        {
            AdmanLog.debug("not started");
        }
    }
}
