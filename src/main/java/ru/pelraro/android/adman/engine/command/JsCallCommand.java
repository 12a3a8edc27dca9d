/*
 * Carries one Request2 to whichever executor handles jsCallCommand; the command itself does
 * nothing with the page.
 */
package ru.pelraro.android.adman.engine.command;

import ru.pelraro.android.adman.bridge.request.Request2;

/**
 * A request for the page's AdmanJS.execute.
 */
public final class JsCallCommand extends Command
{
    private final Request2 request;

    public JsCallCommand(Request2 request)
    {
        super("jsCallCommand");
        this.request = request;
    }

    public final Request2 getRequest()
    {
        return request;
    }
}
