/*
 * Adds a three-state LOADING/ERROR/LOADED screen lifecycle on top of the background-task activity.
 * onCreate shows LOADING and calls startLoadingContent before the base onCreate starts the worker
 * thread. Tasks queued during startLoadingContent stay in the list and run once that thread
 * starts.
 */
package ru.pelraro.portalwidget.ui.tools;

import android.os.Bundle;

public abstract class ActivityWithLoadedAtStartContent extends ActivityWithBackgroundTasks
{
    public enum State
    {
        LOADING,
        ERROR,
        LOADED
    }

    private State mState;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setUIState(State.LOADING);
        startLoadingContent();
        super.onCreate(savedInstanceState);
    }

    public void setUIState(State state)
    {
        switch (state)
        {
            case LOADING:
                setUIStateLoading();
                break;
            case ERROR:
                setUIStateError();
                break;
            case LOADED:
                setUIStateLoaded();
                break;
        }
        // Stored only after the subclass hook has returned.
        mState = state;
    }

    protected abstract void setUIStateError();

    protected abstract void setUIStateLoaded();

    protected abstract void setUIStateLoading();

    protected abstract void startLoadingContent();
}
