/*
 * Passes an ad-start event from JS to the owner's data source, handing over the event's excluded
 * banners and format with the owner's context. Events that arrive before a data source is set are
 * dropped.
 */
package ru.pelraro.android.adman.engine;

import android.content.Context;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.AdStartEvent;
import ru.pelraro.android.adman.bridge.event.Event;

final class AdStartHandler implements EventListener
{
    final AdmanEngine owner;

    AdStartHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        AdStartEvent startEvent = (AdStartEvent)event;
        if (this.owner.dataSource != null)
        {
            String[] excludedBanners = startEvent.getExcludedBanners();
            String format = startEvent.getFormat();
            Context context = this.owner.getContext();
            this.owner.dataSource.start(excludedBanners, format, context);
        }
    }
}
