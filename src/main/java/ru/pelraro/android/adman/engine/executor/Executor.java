/*
 * Generic callback with a single method, typed by the command it receives.
 */
package ru.pelraro.android.adman.engine.executor;

/**
 * Carries out the commands an engine registered it for.
 */
public interface Executor<T>
{
    void execute(T command);
}
