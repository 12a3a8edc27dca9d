package ru.pelraro.android.adman.bridge.event;

/**
 * This class describes the ad start event.
 * 
 */
public final class AdStartEvent extends NamedEvent
{
    private String format;
    private String[] excludedBanners;

    /**
     * Create a new AdStartEvent event.
     * 
     * @param bannerIds excluded banner ids
     * @param format next banner format
     */
    public AdStartEvent(String[] bannerIds, String format)
    {
        super("onAdStart");
        this.format = format;
        this.excludedBanners = bannerIds;
    }

    /**
     * Get next banner format.
     * 
     * @return the format
     */
    public final String getFormat()
    {
        return format;
    }

    /**
     * Get excluded banners
     * 
     * @return excluded banners
     */
    public final String[] getExcludedBanners()
    {
        return excludedBanners;
    }
}
