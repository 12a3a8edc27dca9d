/*
 * Work unit: execute runs on the worker thread, and postExecute runs afterwards on the UI thread.
 */
package ru.pelraro.portalwidget.ui.tools;

public abstract class BackgroundTask
{
    public abstract void execute(ActivityWithBackgroundTasks activity) throws Exception;

    public abstract void postExecute(ActivityWithBackgroundTasks activity);
}
