/*
 * Forwards the list of statistics entries from an onStat event to AdLogger with the owner's
 * context; it keeps no state and sends no commands.
 */
package ru.pelraro.android.adman.engine;

import android.content.Context;

import java.util.List;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.bridge.event.StatEvent;
import ru.pelraro.android.adman.request.AdLogger;

/**
 * Calls the statistics URLs that JS sends.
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
        List<String> stats = statEvent.getStats();
        Context context = this.owner.getContext();
        AdLogger.log(stats, context);
    }
}
