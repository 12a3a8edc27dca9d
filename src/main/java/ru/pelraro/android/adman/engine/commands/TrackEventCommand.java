/*
 * Only the name is kept, so even a name such as onAdClick arrives as a GenericEvent, not as the
 * typed event EventParser would build.
 */
package ru.pelraro.android.adman.engine.commands;

import ru.pelraro.android.adman.bridge.event.GenericEvent;
import ru.pelraro.android.adman.engine.command.JsEventCommand;

/**
 * The older API's tracked event: an event by name, handed to the engines as if the page sent it.
 */
public final class TrackEventCommand extends JsEventCommand
{
    public TrackEventCommand(String event)
    {
        super(new GenericEvent(event));
    }
}
