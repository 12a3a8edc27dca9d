/*
 * Runs queued BackgroundTask objects one at a time, in FIFO order, on a single worker thread owned
 * by the activity. executeBackgroudTask appends to a shared LinkedList and wakes the worker. The
 * worker calls execute off the UI thread, then posts either postExecute or the error handler
 * through runOnUiThread. The worker starts in onCreate and stops in onDestroy through the running
 * flag and an interrupt. Results posted after that are ignored because the UI-side runnable checks
 * the same flag.
 */
package ru.pelraro.portalwidget.ui.tools;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import java.util.LinkedList;

public abstract class ActivityWithBackgroundTasks extends FragmentActivity
{
    /**
     * Set before the worker starts and cleared in onDestroy. The worker loop and
     * UIBackgorundTaskExecutor both check it.
     */
    private boolean mBackgroundTasksIsRunning;
    private final LinkedList<BackgroundTask> mBackgroundTasks = new LinkedList<BackgroundTask>();

    /**
     * Created along with the instance. A Thread can be started only once, so onCreate must run
     * only once per instance.
     */
    private final Thread mTasksThread = new Thread(new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                while (mBackgroundTasksIsRunning)
                {
                    BackgroundTask backgroundTask;
                    synchronized (mBackgroundTasks)
                    {
                        // wait releases the lock until notifyAll in executeBackgroudTask. An
                        // interrupt during the wait throws InterruptedException, which ends the
                        // loop.
                        if (mBackgroundTasks.isEmpty())
                            mBackgroundTasks.wait();
                        backgroundTask = mBackgroundTasks.removeFirst();
                    }

                    if (backgroundTask != null)
                    {
                        try
                        {
                            backgroundTask.execute(ActivityWithBackgroundTasks.this);
                            // On success the task itself is handed to the UI thread so its
                            // postExecute can touch views.
                            runOnUiThread(new UIBackgorundTaskExecutor(backgroundTask, null));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // On failure the task slot is null, so handleBackgroundTaskError
                            // always receives null as its task argument.
                            runOnUiThread(new UIBackgorundTaskExecutor(null, e));
                        }
                    }
                }
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt status, after which the thread ends.
                Thread.currentThread().interrupt();
            }
        }
    });

    public void executeBackgroudTask(BackgroundTask backgroundTask)
    {
        synchronized (mBackgroundTasks)
        {
            mBackgroundTasks.add(backgroundTask);
            // Wakes the worker if it is blocked waiting on an empty queue.
            mBackgroundTasks.notifyAll();
        }
    }

    /**
     * Shows the exception message as a long toast on the UI thread. Subclasses can override it.
     */
    public void handleBackgroundTaskError(Exception e, BackgroundTask t)
    {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The flag must be true before start, or the worker loop would exit at once.
        mBackgroundTasksIsRunning = true;
        mTasksThread.start();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        mBackgroundTasksIsRunning = false;
        mTasksThread.interrupt();
        super.onDestroy();
    }

    /**
     * Carries either a finished task or an exception from the worker to the UI thread.
     */
    private class UIBackgorundTaskExecutor implements Runnable
    {
        private BackgroundTask mBackgroundTask;
        private Exception mException;

        public UIBackgorundTaskExecutor(BackgroundTask backgroundTask, Exception e)
        {
            mBackgroundTask = backgroundTask;
            mException = e;
        }

        @Override
        public void run()
        {
            // An exception with no task goes to the error handler. Any other case calls
            // postExecute, and neither happens once the activity is destroyed.
            if (mException != null && mBackgroundTask == null
                    && mBackgroundTasksIsRunning == true)
                handleBackgroundTaskError(mException, mBackgroundTask);
            else if (mBackgroundTasksIsRunning)
                mBackgroundTask.postExecute(ActivityWithBackgroundTasks.this);
        }
    }
}
