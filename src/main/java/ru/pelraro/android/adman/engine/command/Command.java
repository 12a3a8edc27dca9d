/*
 * Base of all engine commands: a name that executors are matched by, plus two hooks for routing
 * and early stop. Their defaults here let every matching engine run the command in full.
 */
package ru.pelraro.android.adman.engine.command;

/**
 * A named command that the engines pass on to whichever engines have an executor for its name.
 */
public abstract class Command
{
    private final String name;

    protected Command(String name)
    {
        this.name = name;
    }

    public final String getName()
    {
        return name;
    }

    /**
     * The engines that alone may run this command; null for every engine with an executor for it,
     * as for every command of this SDK.
     */
    public String[] getEngineNames()
    {
        return null;
    }

    /** Whether an engine ended the command's dispatch; no command of this SDK is ended early. */
    public boolean isStopped()
    {
        return false;
    }
}
