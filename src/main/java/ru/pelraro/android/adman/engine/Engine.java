package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.base.AdSource;
import ru.pelraro.android.adman.engine.command.Command;

/**
 * A named unit that runs the commands it has executors for and sends its output through a sink.
 */
public interface Engine extends AdSource
{
    /**
     * Get engine name.
     * 
     * @return the name of the engine
     */
    String getName();

    /**
     * Execute a command
     * 
     * @param command to be executed.
     */
    void execute(Command command);

    /**
     * Set sink to sending events.
     * 
     * @param sink
     */
    void setCommandSink(CommandSink sink);

    /**
     * Has executor for command.
     * 
     * @param command name of the command
     * @return true if has executor
     */
    boolean hasExecutor(String command);
}
