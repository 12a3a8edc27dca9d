/*
 * Stores the config carried by a dataActionReadyCommand as the owner's data source, which the
 * show, click, start, ready and error handlers then read.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.engine.command.DataActionCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class DataReadyHandler extends CommandExecutor
{
    final AdmanEngine owner;

    DataReadyHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        DataActionCommand dataCommand = (DataActionCommand)command;
        this.owner.dataSource = dataCommand.getConfig();
    }
}
