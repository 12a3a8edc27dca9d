/*
 * Gives each engine a table that maps command names to executors and a link to an outgoing command
 * sink. Commands arriving through execute are routed to the executor registered for their name,
 * while sendCommand passes commands the engine produces to the sink. Subclasses register executors
 * in their constructors. destroy drops the table, the sink and the context, so later sends are
 * ignored and later executes find no executor.
 */
package ru.pelraro.android.adman.engine;

import android.content.Context;

import java.util.HashMap;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.engine.command.Command;
import ru.pelraro.android.adman.engine.executor.Executor;
import ru.pelraro.android.adman.request.AdLogger;

public abstract class BaseEngine implements Engine
{
    private String name;
    private CommandSink commandSink;
    boolean destroyed;
    private HashMap<String, Executor<Command>> executors = 
        new HashMap<String, Executor<Command>>();
    private Context context;

    public BaseEngine(String name, Context context)
    {
        this.name = name;
        this.context = context;
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.engine.Engine#getName()
     */
    @Override
    public final String getName()
    {
        return name;
    }
    
    public final void addExecutor(String cmd, Executor<Command> executor)
    {
        // Registering a second executor under the same name replaces the first.
        executors.put(cmd, executor);
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.engine.Engine#execute(ru.pelraro.android.adman.engine.command.Command)
     */
    @Override
    public final void execute(Command cmd)
    {
        Executor<Command> executor = executors.get(cmd.getName());
        if (executor != null)
        {
            // Any failure inside an executor, including Errors, is caught and logged with the
            // command name, so it does not propagate to the caller.
            try
            {
                executor.execute(cmd);
            }
            catch (Throwable e)
            {
                AdmanLog.debug("internal error: fail to execute command " + cmd.getName());
                final String message = "Internal error: fail to execute command " + cmd.getName();
                AdLogger.log(message, getClass().getName(), 50, e.getClass().getSimpleName(), "", context);
            }
        }
        else
        {
            AdmanLog.debug("internal error: no executors for command " + cmd.getName());
            final String message = "Internal error: no executors for command " + cmd.getName();
            AdLogger.log(message, getClass().getName(),
                       50,
                       "InternalError", "", context);
        }
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.engine.Engine#setCommandSink(ru.pelraro.android.adman.engine.CommandSink)
     */
    @Override
    public final void setCommandSink(CommandSink cmdSink)
    {
        commandSink = cmdSink;
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.engine.Engine#hasExecutor(java.lang.String)
     */
    @Override
    public final boolean hasExecutor(String cmd)
    {
        return executors.containsKey(cmd);
    }

    public final Context getContext()
    {
        return context;
    }

    public final void sendCommand(Command cmd)
    {
        // With no sink the command is silently dropped; this is the case before setCommandSink and
        // after destroy.
        if (commandSink != null)
        {
            commandSink.execute(cmd);
        }
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.core.AdSource#destroy()
     */
    @Override
    public void destroy()
    {
        // Once the executors are cleared, any later execute logs a missing-executor error instead
        // of running an old handler.
        executors.clear();
        commandSink = null;
        context = null;
        destroyed = true;
    }
}
