/*
 * The default execute forwards to handle, whose empty body makes an executor that overrides
 * neither method a no-op.
 */
package ru.pelraro.android.adman.engine.executor;

/**
 * Base of the engines' executors: a subclass overrides execute, or handle, which execute calls.
 */
@SuppressWarnings("rawtypes")
public abstract class CommandExecutor implements Executor
{
    @Override
    public void execute(Object command)
    {
        handle(command);
    }

    public void handle(Object command)
    {
    }
}
