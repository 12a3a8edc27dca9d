package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdmanAdapter;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

/**
 * Removing this engine's listener cuts off its results and allows a later load to start; another
 * engine's listener stays installed.
 */
final class DataStopHandler extends CommandExecutor
{
    final DataEngine owner;

    DataStopHandler(DataEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        this.owner.loadPending = false;
        if (AdmanAdapter.getInstance().getListener() == this.owner.adListener)
        {
            AdmanAdapter.getInstance().setListener(null);
        }
    }
}
