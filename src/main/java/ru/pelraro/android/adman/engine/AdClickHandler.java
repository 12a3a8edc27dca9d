package ru.pelraro.android.adman.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import ru.pelraro.android.adman.bridge.EventListener;
import ru.pelraro.android.adman.bridge.event.AdClickEvent;
import ru.pelraro.android.adman.bridge.event.Event;
import ru.pelraro.android.adman.data.AdConfig;
import ru.pelraro.android.adman.data.BannerData;
import ru.pelraro.android.adman.data.Section;

/**
 * Handles an ad click reported from JS. It looks through the owner's data source for the section
 * whose id equals the event's click id, finds the banner there by the event's URL, and shows that
 * banner through AdConfig.show with the owner's context. Nothing happens until a data source has
 * arrived.
 */
final class AdClickHandler implements EventListener
{
    final AdmanEngine owner;

    AdClickHandler(AdmanEngine owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onEvent(Event event)
    {
        AdClickEvent clickEvent = (AdClickEvent)event;
        if (this.owner.dataSource != null)
        {
            BannerData clickedBanner = null;

            ArrayList sections = this.owner.dataSource.getSections();
            Iterator iterator = sections.iterator();
            while (iterator.hasNext()) {
                Section section = (Section)iterator.next();
                String url = clickEvent.getUrl();
                // Every section gets the event's URL as its click URL, not only the matching one.
                section.setClickUrl(url);
                String sectionId = section.getId();
                String clickId = clickEvent.getClickId();
                // The loop does not stop at a match, so if several sections share the id, the last
                // one's lookup result is kept.
                if (sectionId.equals(clickId))
                {
                    String bannerUrl = clickEvent.getUrl();
                    clickedBanner = section.findBanner(bannerUrl);
                }
            }

            if (clickedBanner != null)
            {
                Context context = this.owner.getContext();
                AdConfig.show(clickedBanner, context);
            }
        }
    }
}
