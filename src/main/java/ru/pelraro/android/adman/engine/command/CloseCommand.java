/*
 * Command with a fixed name and no payload; the executors registered for admanStopCommand receive
 * it.
 */
package ru.pelraro.android.adman.engine.command;

/**
 * Closes the ad: the engines' stop command (hide, tell the page to stop, end a running load).
 */
public final class CloseCommand extends Command
{
    public CloseCommand()
    {
        super("admanStopCommand");
    }
}
