/*
 * Lists ad formats, each with a format pattern that getTag fills with a short platform tag to
 * build a format label.
 */
package org.syvato.api;

public enum AdFormat2
{
    
    INTERSTITIAL("%1$s1"),
    NATIVE("%1$s"),
    BANNER("%1$sn"),
    REWARD_INTER("%1$sr1"),
    NATIVE_INTER("n%1$s1"),
    REWARD("%1$sr"),
    APP_OPEN("%1$ss"),
    /**
     * H5's pattern has no %1$s placeholder, so getTag returns "h5" for every platform.
     */
    H5("h5");
    
    private String format;
    
    private AdFormat2(String format)
    {
        this.format = format;
    }
    
    /**
     * Returns a new array on each call, in declaration order, so callers may modify it without
     * affecting other callers.
     */
    public static AdFormat2[] all() {
    return new AdFormat2[]{INTERSTITIAL, NATIVE, BANNER, REWARD_INTER, NATIVE_INTER, REWARD, APP_OPEN, H5};
}
    
    /**
     * Example: BANNER with "max" formats "%1$sn" with "mx", giving "mxn". An unknown platform
     * yields an empty tag, so INTERSTITIAL gives just "1". A null platform makes the String switch
     * throw NullPointerException.
     */
    public String getTag(String platform)
    {
        String tag;
        switch (platform) {
            case "adm":
                tag = "ab";
                break;
            case "gam":
                tag = "ga";
                break;
            case "max":
                tag = "mx";
                break;
            case "shi":
                tag = "sd";
                break;
            default:
                tag = "";
        }
        return String.format(format, tag);
    }
}
