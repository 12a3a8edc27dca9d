package ru.pelraro.android.adman.bridge.event;

/**
 * Base interface for all Android-JavaScript events.
 * 
 */
public interface Event
{
    /** 
     * Get event name string.
     * 
     * @return string
     */
    String getName();
}
