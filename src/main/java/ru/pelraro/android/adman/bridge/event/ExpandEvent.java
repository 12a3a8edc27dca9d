/*
 * Carries an "onExpand" event with an optional width and height; the no-argument constructor
 * leaves both at 0.
 */
package ru.pelraro.android.adman.bridge.event;

public final class ExpandEvent extends NamedEvent
{
    private int width = 0;
    private int height = 0;

    public ExpandEvent()
    {
        super("onExpand");
    }

    public ExpandEvent(int width, int height)
    {
        super("onExpand");
        this.width = width;
        this.height = height;
    }

    public final int getWidth()
    {
        return width;
    }

    public final int getHeight()
    {
        return height;
    }
}
