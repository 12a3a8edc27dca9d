package ru.pelraro.android.adman.bridge.event;

/**
 * This class describe requestSize event.
 * 
 */
public final class RequestSizeEvent extends NamedEvent
{
    private int width = 0;
    private int height = 0;

    /**
     * Create a new RequestSizeEvent event.
     * 
     * @param width requested width
     * @param height requested height
     */
    public RequestSizeEvent(int width, int height)
    {
        super("onRequestSize");
        this.width = width;
        this.height = height;
    }

    /**
     * Get width.
     * 
     * @return width
     */
    public final int getWidth()
    {
        return width;
    }
    
    /**
     * Get height.
     * 
     * @return height
     */
    public final int getHeight()
    {
        return height;
    }
}
