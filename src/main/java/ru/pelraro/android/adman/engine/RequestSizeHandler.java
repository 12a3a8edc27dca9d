/*
 * Listens for JS size requests and ignores those whose width or height is not positive.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.bridge.event.RequestSizeEvent;
import ru.pelraro.android.adman.device.DeviceInfo;

final class RequestSizeHandler implements EventListener
{
    final AdmanEngine owner;

    RequestSizeHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        RequestSizeEvent sizeEvent = (RequestSizeEvent)event;
        if (sizeEvent.getWidth() > 0 && sizeEvent.getHeight() > 0)
        {
            DeviceInfo.getInstance();
        }
    }
}
