/*
 * Logs JS errors through AdLogger, tagging them with the data source's request URL when one is
 * known. An onError event is treated as fatal: it is logged at level 40, the ad is closed, and the
 * app listener gets onAdClosed. Any other event, such as onAdError, is only logged at level 30.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.ErrorEvent;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.engine.command.CloseCommand;
import ru.pelraro.android.adman.request.AdLogger;

final class JsErrorHandler implements EventListener
{
    final AdmanEngine owner;

    JsErrorHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        ErrorEvent errorEvent = (ErrorEvent)event;
        String message;

        // A missing message gives the bare text "JS error" with no details.
        if (errorEvent != null && errorEvent.getMessage() != null)
        {
            String details = errorEvent.getMessage();
            message = "JS error: " + details;
        }
        else
        {
            message = "JS error";
        }

        // Stays empty when no data source has arrived yet.
        String sourceName = "";

        if (this.owner.dataSource != null)
        {
            sourceName = this.owner.dataSource.getRequestUrl();
        }

        if (event.getName().equals("onError"))
        {
            AdLogger.log(message, this.getClass().getName(), 40, "JSError", sourceName, this.owner.getContext());
            CloseCommand closeCommand = new CloseCommand();
            this.owner.sendCommand(closeCommand);
            if (this.owner.adman.getListener() != null)
            {
                this.owner.adman.getListener().onAdClosed();
            }
        }
        else
        {
            AdLogger.log(message, this.getClass().getName(), 30, "JSError", sourceName, this.owner.getContext());
        }
    }
}
