/*
 * Clears the shared ad state on a dataActionNoDataCommand; the app listener is not told.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class NoDataHandler extends CommandExecutor
{
    final AdmanEngine owner;

    NoDataHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        this.owner.state.clear();
    }
}
