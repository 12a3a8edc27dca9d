package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdmanAdapter;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

/**
 * Removing the listener cuts off this engine's results and allows a later load to start.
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
        AdmanAdapter.getInstance().setListener(null);
    }
}
