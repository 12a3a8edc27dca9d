package ru.pelraro.android.adman.bridge.event;

/**
 * Generic event. Event name holder.
 * 
 */
public abstract class NamedEvent implements Event
{
    private String name;
    
    /**
     * Create an event with specified name.
     * 
     * @param name of event
     */
    public NamedEvent(String name)
    {
        this.name = name;
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.bridge.event.Event#getName()
     */
    @Override
    public final String getName()
    {
        return name;
    }
}
