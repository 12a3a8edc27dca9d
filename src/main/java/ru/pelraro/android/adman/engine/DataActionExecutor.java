/*
 * Passes the event carried by a JsEventCommand to the data engine's jsBridge; the command is cast,
 * so it must be a JsEventCommand.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.engine.command.JsEventCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class DataActionExecutor extends CommandExecutor
{
    final DataEngine engine;

    DataActionExecutor(DataEngine e)
    {
        engine = e;
    }

    @Override
    public void execute(Object cmd)
    {
        JsEventCommand jsEventCommand = (JsEventCommand) cmd;
        engine.jsBridge.onEvent(jsEventCommand.getEvent());
    }
}
