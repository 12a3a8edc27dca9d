package ru.pelraro.android.adman.engine;

import android.content.Context;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.bridge.event.StatEvent;
import ru.pelraro.android.adman.request.AdLogger;

/**
 * Sends the stats string from JS to the ad log.
 */
final class StatHandler implements EventListener
{
    final AdmanEngine owner;

    StatHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        StatEvent statEvent = (StatEvent)event;
        String stats = statEvent.getStats();
        Context context = this.owner.getContext();
        AdLogger.log(stats, context);
    }
}
