/*
 * Wraps an event in a command named jsEventCommand so the engines route it like any other command;
 * subclasses reuse that name.
 */
package ru.pelraro.android.adman.engine.command;

import ru.pelraro.android.adman.bridge.event.Event;

/**
 * An event that came from the page.
 */
public class JsEventCommand extends Command
{
    private final Event event;

    public JsEventCommand(Event event)
    {
        super("jsEventCommand");
        this.event = event;
    }

    public final Event getEvent()
    {
        return event;
    }
}
