/*
 * Start command for one section. Through the varargs a caller may pass no banners, which gives an
 * empty array, or several.
 */
package ru.pelraro.android.adman.engine.command;

import ru.pelraro.android.adman.data.BannerData;

/**
 * Starts the ad of a section (a format), without the given banners.
 */
public final class ShowAdCommand extends Command
{
    private final String sectionId;
    private final BannerData[] excludedBanners;

    public ShowAdCommand(String sectionId, BannerData... excludedBanners)
    {
        super("admanStartCommand");
        this.sectionId = sectionId;
        // The array is stored as given, not copied.
        this.excludedBanners = excludedBanners;
    }

    public final String getSectionId()
    {
        return sectionId;
    }

    public final BannerData[] getExcludedBanners()
    {
        return excludedBanners;
    }
}
