package ru.pelraro.android.adman.bridge.event;

/**
 * This event holds information about user's click on ad.
 * 
 */
public final class AdClickEvent extends NamedEvent
{
    private String url;
    private String clickId;

    /**
     * Create a new ad click event
     * 
     * @param url holder url
     * @param clickId holder click id
     */
    public AdClickEvent(String url, String clickId)
    {
        super("onAdClick");
        this.url = url;
        this.clickId = clickId;
    }

    /**
     * Get the url that user clicked.
     * 
     * @return the url
     */
    public final String getUrl()
    {
        return url;
    }

    /**
     * Get the click id.
     * 
     * @return the click id
     */
    public final String getClickId()
    {
        return clickId;
    }
}
