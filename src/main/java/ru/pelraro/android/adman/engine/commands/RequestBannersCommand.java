/*
 * A DataActionCommand preset to the load action, so it is dispatched exactly like one built with
 * that name.
 */
package ru.pelraro.android.adman.engine.commands;

import ru.pelraro.android.adman.engine.command.DataActionCommand;

/**
 * The older API's banner request: the data engine's load command, which starts no second load
 * while one runs.
 */
public final class RequestBannersCommand extends DataActionCommand
{
    public RequestBannersCommand()
    {
        super("dataActionLoadCommand");
    }
}
