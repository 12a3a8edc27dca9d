/*
 * Starts a banner load for an explicit load command unless this engine's listener is already
 * installed on the adapter, in which case nothing is loaded; the pending flag is cleared either
 * way.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdmanAdapter;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class DataLoadHandler extends CommandExecutor
{
    final DataEngine owner;

    DataLoadHandler(DataEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        this.owner.loadPending = false;

        if (AdmanAdapter.getInstance().getListener() != this.owner.adListener)
        {
            AdmanAdapter.getInstance().setListener(this.owner.adListener);
            AdmanAdapter.getInstance().loadBanners();
        }
    }
}
