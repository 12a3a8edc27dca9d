/*
 * Handles a data error by clearing the shared ad state and, when the app set a listener, reporting
 * the failure through onAdFailed.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class DataErrorHandler extends CommandExecutor
{
    final AdmanEngine owner;

    DataErrorHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        this.owner.state.clear();

        if (this.owner.adman.getListener() != null)
        {
            this.owner.adman.getListener().onAdFailed();
        }
    }
}
