/*
 * Mutable holder for the fields of a push notification, filled through its setters and read back
 * by callers such as PushClickActivity. visible starts as true; every other field keeps Java's
 * default until it is set.
 */
package model2;

public class PushMessage
{
    public int type;

    public String url;

    public String title;

    public String bannerText;

    public String ticker;

    public String subtitle;

    public String body;

    public String extra;

    public String imageUrl;

    public int resultCode;

    /**
     * PushClickActivity compares this count with the finish-id set and finishes when one matches;
     * a count of 0 skips that check.
     */
    public int count;

    /**
     * Defaults to true, so a message stays visible unless setVisible(false) is called.
     */
    public boolean visible = true;

    public String sound;

    public String channel;

    public int priority;

    public void setPriority(int priority){
        this.priority = priority;
    }

    public void setChannel(String channel){
        this.channel = channel;
    }

    public String getTitle()
    {
        return title;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(final int count)
    {
        this.count = count;
    }

    public void setVisible(final boolean visible)
    {
        this.visible = visible;
    }

    public void setBody(final String body)
    {
        this.body = body;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }

    public void setBannerText(final String bannerText)
    {
        this.bannerText = bannerText;
    }

    public void setExtra(final String extra)
    {
        this.extra = extra;
    }

    public void setTicker(final String ticker)
    {
        this.ticker = ticker;
    }

    public void setResultCode(final int resultCode)
    {
        this.resultCode = resultCode;
    }

    public void setType(final int type)
    {
        this.type = type;
    }

    public void setUrl(final String url)
    {
        this.url = url;
    }

    public void setSound(final String sound)
    {
        this.sound = sound;
    }

    public void setSubtitle(final String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setImageUrl(final String imageUrl)
    {
        this.imageUrl = imageUrl;
    }
}
