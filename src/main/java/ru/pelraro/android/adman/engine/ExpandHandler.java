/*
 * Handles expand and collapse events from JS. An onExpand with a positive size is converted to
 * pixels and sent as a sized DisplayCommand. One without a size sends a plain expand command, and
 * onCollapse sends a collapse command. When the config asks for manual expand, no display command
 * is sent for onExpand.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.bridge.event.ExpandEvent;
import ru.pelraro.android.adman.device.DeviceInfo;
import ru.pelraro.android.adman.engine.command.DisplayCommand;

final class ExpandHandler implements EventListener
{
    final AdmanEngine owner;

    ExpandHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        if (event.getName().equals("onExpand"))
        {
            ExpandEvent expandEvent = (ExpandEvent)event;
            // A zero or negative width or height falls back to a plain expand.
            if (expandEvent.getWidth() > 0 && expandEvent.getHeight() > 0)
            {
                // convert the requested size to pixels
                float density = DeviceInfo.getInstance().getDisplay().getDensity();
                // Adding 0.5 before truncating rounds to the nearest pixel: 100 at density 1.5
                // gives 150.5, stored as 150; 101 gives 152.0, stored as 152.
                int width = (int)(expandEvent.getWidth() * density + 0.5F);
                int height = (int)(density * expandEvent.getHeight() + 0.5F);

                if (this.owner.adData.isManualExpand())
                {
                    if (this.owner.adman.getListener() != null)
                    {
                    }
                }
                else
                {
                    this.owner.sendCommand(new DisplayCommand(width, height));
                }
            }
            else if (this.owner.adData.isManualExpand())
            {
                if (this.owner.adman.getListener() != null)
                {
                }
            }
            else
            {
                this.owner.sendCommand(new DisplayCommand("displayActionExpandCommand"));
            }
        }
        else if (event.getName().equals("onCollapse"))
        {
            this.owner.sendCommand(new DisplayCommand("displayActionCollapseCommand"));
        }
    }
}
