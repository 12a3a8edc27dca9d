/*
 * Turns the result of an ad load from the AdmanAdapter singleton into a command sent from the data
 * engine. The engine's loadPending flag chooses between two modes. While it is set, only a
 * successful load with banners is forwarded, and failures or empty results send nothing. Otherwise
 * each outcome sends exactly one command.
 */
package ru.pelraro.android.adman.engine;

import ru.pelraro.android.adman.AdLoadListener;
import ru.pelraro.android.adman.AdmanAdapter;
import ru.pelraro.android.adman.data.AdConfig;
import ru.pelraro.android.adman.engine.command.DataActionCommand;

final class DataActionHandler implements AdLoadListener
{
    final DataEngine engine;

    DataActionHandler(DataEngine e)
    {
        engine = e;
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.AdLoadListener#onAdLoaded()
     */
    @Override
    public void onAdLoaded()
    {
        // The listener is cleared first, so this handler is unregistered before any command is
        // sent.
        AdmanAdapter.getInstance().setListener(null);

        AdConfig banners = AdmanAdapter.getInstance().getBanners();
        if (banners != null)
        {
            boolean hasBanners = banners.hasBanners();
            if (engine.loadPending)
            {
                if (hasBanners)
                {
                    engine.sendCommand(new DataActionCommand(banners, (byte) 0));
                }
            }
            else if (hasBanners)
            {
                // Banners that are present but have null HTML are reported as an error, while an
                // empty result is reported as no data.
                if (banners.getHtml() != null)
                {
                    engine.sendCommand(new DataActionCommand(banners));
                }
                else
                {
                    engine.sendCommand(new DataActionCommand("dataActionErrorCommand"));
                }
            }
            else
            {
                engine.sendCommand(new DataActionCommand("dataActionNoDataCommand"));
            }
        }
        else if (!engine.loadPending)
        {
            engine.sendCommand(new DataActionCommand("dataActionNoDataCommand"));
        }
    }

    /* (non-Javadoc)
     * @see ru.pelraro.android.adman.AdLoadListener#onAdFailed()
     */
    @Override
    public void onAdFailed()
    {
        AdmanAdapter.getInstance().setListener(null);
        if (!engine.loadPending)
        {
            engine.sendCommand(new DataActionCommand("dataActionErrorCommand"));
        }
    }
}
