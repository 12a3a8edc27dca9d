/*
 * Starts a banner load when JS requests new ads, marking the load as pending first; if this
 * engine's listener is already installed on the adapter, the request is ignored.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdmanAdapter;
import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.Event;

final class NewAdsHandler implements EventListener
{
    final DataEngine owner;

    NewAdsHandler(DataEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        if (AdmanAdapter.getInstance().getListener() != this.owner.adListener)
        {
            this.owner.loadPending = true;
            AdmanAdapter.getInstance().setListener(this.owner.adListener);
            AdmanAdapter.getInstance().loadBanners();
        }
    }
}
