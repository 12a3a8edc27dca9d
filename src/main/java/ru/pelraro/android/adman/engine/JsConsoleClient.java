/*
 * Receives messages the page writes to the JavaScript console, and turns those that parse as
 * events into JsEventCommands sent through the engine's sink.
 */
package ru.pelraro.android.adman.engine;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import ru.pelraro.android.adman.AdmanLog;
import ru.pelraro.android.adman.engine.command.JsEventCommand;
import ru.pelraro.android.adman.bridge.EventParser;
import ru.pelraro.android.adman.bridge.event.Event;

final class JsConsoleClient extends WebChromeClient
{
    final JsEngine engine;

    JsConsoleClient(JsEngine e)
    {
        engine = e;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm)
    {
        AdmanLog.debug("js console message: " + cm.message() + " at line: " +
            cm.lineNumber());

        boolean result = false;

        Event event = EventParser.parse(cm);
        if (event != null)
        {
            // An onReady event also marks the page script as ready on the engine before the event
            // is forwarded.
            if (event.getName().equals("onReady"))
            {
                engine.jsReady = true;
            }
            JsEventCommand jsEventCommand = new JsEventCommand(event);
            engine.sendCommand(jsEventCommand);
            // Returning true marks the message as handled; messages that are not events return
            // false.
            result = true;
        }

        return result;
    }
}
