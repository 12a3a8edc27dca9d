package ru.pelraro.android.adman.bridge.event;

/**
 * Generic event. Event name holder.
 * 
 */
public final class GenericEvent extends NamedEvent
{
    /**
     * Create an event with specified name.
     * 
     * @param name of event
     */
    public GenericEvent(String name)
    {
        super(name);
    }
}
