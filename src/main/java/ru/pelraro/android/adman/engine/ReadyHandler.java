/*
 * Marks the ad ready when JS reports onReady. Then, if the app set a listener and a data source
 * exists, it reports onAdLoaded, provided the sections hold at least one banner. The ready flag is
 * set even without a listener or data source, so a later show command passes its ready check.
 */
package ru.pelraro.android.adman.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.data.Section;

final class ReadyHandler implements EventListener
{
    final AdmanEngine owner;

    ReadyHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        this.owner.state.setReady();

        if (this.owner.adman.getListener() != null && this.owner.dataSource != null)
        {
            Collection sections = this.owner.dataSource.getSections();
            ArrayList availableIds = new ArrayList();
            Iterator iterator = sections.iterator();
            int bannerCount = 0;

            while (iterator.hasNext())
            {
                Section section = (Section)iterator.next();
                int sectionBanners = section.getBannersCount();
                bannerCount += sectionBanners;

                if (section.isAvailable())
                {
                    ArrayList ids = availableIds;
                    String sectionId = section.getId();
                    ids.add(sectionId);
                }
            }
            // Only the total banner count across all sections decides; for example, sections with
            // 0 and 2 banners give 2 and report loaded, whether or not either section is
            // available.
            if (bannerCount != 0)
            {
                ArrayList ids = availableIds;
                String[] buffer = new String[ids.size()];
                String[] idArray = (String[])availableIds.toArray(buffer);
                this.owner.adman.getListener().onAdLoaded();
            }
        }
    }
}
