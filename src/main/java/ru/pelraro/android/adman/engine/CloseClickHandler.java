/*
 * Turns a close click reported by JS into a CloseCommand sent through the owner; it ignores the
 * event's contents and changes no state.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.engine.command.CloseCommand;

final class CloseClickHandler implements EventListener
{
    final AdmanEngine owner;

    CloseClickHandler(AdmanEngine owner)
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
