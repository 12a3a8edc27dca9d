package ru.pelraro.android.adman.bridge;

import ru.pelraro.android.adman.bridge.event.Event;

/**
 * Receives events raised by the JavaScript layer, routed by name through EventDispatcher.
 */
public interface EventListener
{
    /**
     * Called by JavaScript layer. 
     * 
     * @param event from JavaScript layer
     */
    void onEvent(Event event);
}
