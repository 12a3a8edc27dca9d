/*
 * Closes the ad when JS reports there is no ad by sending a CloseCommand; unlike onError, the app
 * listener is not notified.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.engine.command.CloseCommand;

final class NoAdHandler implements EventListener
{
    final AdmanEngine owner;

    NoAdHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        CloseCommand closeCommand = new CloseCommand();
        this.owner.sendCommand(closeCommand);
    }
}
