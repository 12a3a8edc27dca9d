/*
 * Ends a finished ad: it hides the display, clears the started and paused flags, and tells the app
 * listener, if one is set, that the ad completed.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.engine.command.DisplayCommand;

final class CompleteHandler implements EventListener
{
    final AdmanEngine owner;

    CompleteHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        DisplayCommand hideCommand = new DisplayCommand("displayActionHideCommand");
        this.owner.sendCommand(hideCommand);
        this.owner.state.setStarted(false);
        this.owner.state.setPaused(false);

        if (this.owner.adman.getListener() != null)
        {
            this.owner.adman.getListener().onComplete();
        }
    }
}
