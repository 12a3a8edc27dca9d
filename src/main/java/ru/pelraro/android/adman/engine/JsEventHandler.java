/*
 * Unwraps the JS event carried by a jsEventCommand and hands it to the owner's bridge, which calls
 * the listener registered for that event's name.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.engine.command.JsEventCommand;
import ru.pelraro.android.adman.engine.executor.CommandExecutor;

final class JsEventHandler extends CommandExecutor
{
    final AdmanEngine owner;

    JsEventHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void handle(Object command)
    {
        Event event = ((JsEventCommand)command).getEvent();
        this.owner.jsBridge.onEvent(event);
    }
}
