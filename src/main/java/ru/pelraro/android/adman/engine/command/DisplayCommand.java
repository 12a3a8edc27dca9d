/*
 * Either an action named by the caller or an expand with a size. Width and height stay 0 for every
 * other action, and also for an expand built with the string constructor.
 */
package ru.pelraro.android.adman.engine.command;

/**
 * Show, hide, collapse or expand the ad; an expand may carry the size in pixels.
 */
public final class DisplayCommand extends Command
{
    private int width;
    private int height;

    public DisplayCommand(String action)
    {
        super(action);
    }

    public DisplayCommand(int width, int height)
    {
        super("displayActionExpandCommand");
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
