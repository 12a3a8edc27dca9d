package ru.pelraro.android.adman.bridge.event;

/**
 * This class describes the error event.
 * 
 */
public final class ErrorEvent extends NamedEvent
{
    private String message;

    /**
     * Create a new ErrorEvent without message.
     * 
     */
    public ErrorEvent()
    {
        super("onError");
    }

    /**
     * Create a new ErrorEvent event with message.
     * 
     * @param message error message
     */
    public ErrorEvent(String message)
    {
        super("onError");
        this.message = message;
    }

    /**
     * Create an error event of another name (onAdError) with message.
     *
     * @param name event name
     * @param message error message
     */
    public ErrorEvent(String name, String message)
    {
        super(name);
        this.message = message;
    }

    /**
     * Get error message.
     * 
     * @return the message
     */
    public final String getMessage()
    {
        return message;
    }
}
